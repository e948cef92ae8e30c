package net.fendevik.feature.home.data.remote.dto.getBanners

import kotlinx.serialization.Serializable

/** One banner of GET getBanners; every field may be missing. */
@Serializable
data class BannersItemResponseDto(
    val bannerLink: String? = null,
    val bannerText: String? = null,
    val bannerType: String? = null,
    val bannerUrl: String? = null,
    val id: Int? = null
)
