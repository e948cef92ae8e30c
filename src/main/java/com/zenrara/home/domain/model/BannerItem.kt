package com.zenrara.home.domain.model

data class BannerItem(
    val imageUrl: String,
    val videoUrl: String,
    val mediaType: Int,
    val icon: SlidingBannerIcon,
    val text: String,
    val destination: Int,
    val destinationValue: DestinationValue
) {
    /**
     * Every id here is a non-null String, unlike Branch, whose id and storeId are Long.
     */
    data class DestinationValue(
        val branchId: String,
        val industryId: String,
        val productId: String,
        val storeId: String,
        val subIndustryId: String,
        val branches: List<Branch>,
        val androidUri: String,
        val iosUri: String,
        val inAppNavigationScreenName: String
    )
}
