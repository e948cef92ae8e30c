/*
 * Serializable response holding an optional cart count, defaulting to null.
 */
package com.zenrara.branches.data.remote.dto.getTotalNumberOfCarts.response

import kotlinx.serialization.Serializable

@Serializable
data class GetTotalNumberOfCartsDto(val cartsCount: Int? = null)
