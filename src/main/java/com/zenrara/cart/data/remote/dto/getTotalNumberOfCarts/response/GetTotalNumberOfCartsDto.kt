/*
 * Serializable response holding a carts count, which decodes as null when the payload omits it.
 */
package com.zenrara.cart.data.remote.dto.getTotalNumberOfCarts.response

import kotlinx.serialization.Serializable

@Serializable
data class GetTotalNumberOfCartsDto(
    val cartsCount: Int? = null
)
