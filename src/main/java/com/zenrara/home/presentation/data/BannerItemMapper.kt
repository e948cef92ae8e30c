/*
 * Converts a domain banner into the UiBannerItem the home screen shows. CmsEnumMappers turns the
 * raw media type and destination values into enums, and a private BranchItemMapper maps each
 * nested branch.
 */
package com.zenrara.home.presentation.data

import com.zenrara.home.domain.model.BannerItem

class BannerItemMapper {

    private val branchItemMapper = BranchItemMapper()

    /**
     * Most fields are copied one to one. isVideo is true only when mediaType maps to
     * CmsMediaTypeEnums.VIDEO. The nested destination value is rebuilt, with branches mapped in
     * their original order.
     */
    fun toBannerItem(domain: BannerItem): UiBannerItem = with(domain) {
        UiBannerItem(
            imageUrl = imageUrl,
            videoUrl = videoUrl,
            isVideo = CmsEnumMappers.mediaTypeFromValue(mediaType) == CmsMediaTypeEnums.VIDEO,
            icon = icon,
            text = text,
            destination = CmsEnumMappers.destinationFromValue(destination),
            destinationValue = UiBannerItem.DestinationValue(
                branchId = destinationValue.branchId,
                industryId = destinationValue.industryId,
                productId = destinationValue.productId,
                storeId = destinationValue.storeId,
                subIndustryId = destinationValue.subIndustryId,
                branches = destinationValue.branches.map { branchItemMapper.toBranchItem(it) },
                androidUri = destinationValue.androidUri,
                iosUri = destinationValue.iosUri,
                inAppNavigationScreenName = destinationValue.inAppNavigationScreenName
            )
        )
    }
}
