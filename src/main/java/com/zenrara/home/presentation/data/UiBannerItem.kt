/*
 * Home banner display model built by BannerItemMapper, with the media type already reduced to
 * isVideo and the destination held as an enum.
 */
package com.zenrara.home.presentation.data

import com.zenrara.home.domain.model.SlidingBannerIcon

data class UiBannerItem(
    val imageUrl: String,
    val videoUrl: String,
    val isVideo: Boolean,
    val icon: SlidingBannerIcon,
    val text: String,
    val destination: CmsDestinationEnums,
    val destinationValue: DestinationValue
) {
    /**
     * Mirrors the domain destination value field for field, except that branches are already
     * mapped to UiBranchItem.
     */
    data class DestinationValue(
        val branchId: String,
        val industryId: String,
        val productId: String,
        val storeId: String,
        val subIndustryId: String,
        val branches: List<UiBranchItem>,
        val androidUri: String,
        val iosUri: String,
        val inAppNavigationScreenName: String
    )
}
