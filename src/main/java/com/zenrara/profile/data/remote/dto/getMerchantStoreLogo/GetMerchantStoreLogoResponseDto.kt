/*
 * Serializable holder for a merchant store's id, name and logo URL, each defaulting to null.
 */
package com.zenrara.profile.data.remote.dto.getMerchantStoreLogo

import kotlinx.serialization.Serializable

@Serializable
data class GetMerchantStoreLogoResponseDto(
    val id: Long? = null,
    val name: String? = null,
    val logoUrl: String? = null
)
