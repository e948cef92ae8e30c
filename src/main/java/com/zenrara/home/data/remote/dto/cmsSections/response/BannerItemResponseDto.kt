/*
 * Describes the JSON shape of a CMS banner entry for kotlinx.serialization. It holds Arabic and
 * English image, video and text, plus a numeric destination with a nested value object. That value
 * object carries ids, a branch list and platform link data. Every property is nullable with a null
 * default, so a missing key decodes to null instead of failing.
 */
package com.zenrara.home.data.remote.dto.cmsSections.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerItemResponseDto(
    @SerialName("ArabicImage") val arabicImage: String? = null,
    @SerialName("EnglishImage") val englishImage: String? = null,
    @SerialName("ArabicVideo") val arabicVideo: String? = null,
    @SerialName("EnglishVideo") val englishVideo: String? = null,
    @SerialName("MediaType") val mediaType: Int? = null,
    @SerialName("ArabicText") val arabicText: String? = null,
    @SerialName("EnglishText") val englishText: String? = null,
    @SerialName("Destination") val destination: Int? = null,
    @SerialName("DestinationValue")
    val destinationValue: DestinationValue? = null
) {
    /**
     * Any subset of these fields may be present; each element of branches decodes as a
     * BranchItemResponseDto.
     */
    @Serializable
    data class DestinationValue(
        @SerialName("BranchId") val branchId: String? = null,
        @SerialName("IndustryId") val industryId: String? = null,
        @SerialName("ProductId") val productId: String? = null,
        @SerialName("StoreId") val storeId: String? = null,
        @SerialName("SubIndustryId") val subIndustryId: String? = null,
        @SerialName("Branches") val branches: List<BranchItemResponseDto>? = null,
        @SerialName("ImagesDestination") val imagesDestination: ImagesDestination? = null
    ) {
        /**
         * Keeps separate Android and iOS URI strings beside an in-app screen name, all optional.
         */
        @Serializable
        data class ImagesDestination(
            @SerialName("AndroidUri") val androidUri: String? = null,
            @SerialName("IosUri") val iosUri: String? = null,
            @SerialName("InAppNavigationScreenName") val inAppNavigationScreenName: String? = null
        )
    }
}
