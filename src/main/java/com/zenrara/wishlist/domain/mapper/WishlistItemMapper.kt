/*
 * Builds one domain WishlistItem from a GetWishlistResponseDto. It reads the nested product,
 * branch, store, industry and city objects through safe calls, so a missing level gives a default
 * instead of throwing. Text defaults to "-", numbers to Int.MIN_VALUE, and flags to false. The
 * image URL and both discount labels come from ImageHelper and DiscountFormatter, and currency and
 * country data fall back from product to branch to the branch's city.
 */
package com.zenrara.wishlist.domain.mapper

import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.wishlist.data.remote.dto.getWishlist.response.GetWishlistResponseDto
import com.zenrara.wishlist.domain.model.WishlistItem

class WishlistItemMapper() {

    /**
     * Every field gets a value except currencyCode, countryCode and countryId, which stay null
     * when all three of their sources lack them.
     */
    fun toWishlistItem(apiDTO: GetWishlistResponseDto): WishlistItem {
        // A missing type becomes 1. branchRating and branchNumberOfRatings are fixed at 5.0 and 0
        // and are not read from the DTO. A discount type of 2 means percentage, and any other or
        // null type maps to FIXED; the same check chooses the format of both labels.
        return WishlistItem(
            id = apiDTO.id ?: Int.MIN_VALUE,
            itemId = apiDTO.itemId ?: "-",
            branchId = apiDTO.branchId ?: Int.MIN_VALUE.toLong(),
            type = apiDTO.type ?: 1,
            typeString = apiDTO.typeString ?: "-",
            productNameEnglish = apiDTO.product?.englishName ?: "-",
            productNameArabic = apiDTO.product?.arabicName ?: "-",
            branchNameEnglish = apiDTO.branch?.englishName ?: "-",
            branchNameArabic = apiDTO.branch?.arabicName ?: "-",
            storeNameEnglish = apiDTO.branch?.store?.englishName ?: "-",
            storeNameArabic = apiDTO.branch?.store?.arabicName ?: "-",
            productCategoryNameEnglish = apiDTO.product?.industry?.englishName ?: "-",
            productCategoryNameArabic = apiDTO.product?.industry?.arabicName ?: "-",
            storeDescriptionEnglish = apiDTO.branch?.store?.englishDescription ?: "-",
            storeDescriptionArabic = apiDTO.branch?.store?.arabicDescription ?: "-",
            productPrice = apiDTO.product?.price ?: Int.MIN_VALUE.toDouble(),
            branchRating = 5.0,
            branchNumberOfRatings = 0,
            branchDistance = apiDTO.branch?.distance ?: Int.MIN_VALUE.toDouble(),
            imageUrl = when (apiDTO.type) {
                // The when tests the raw apiDTO.type, so a null type takes the store-logo branch
                // even though the type field defaults to 1. For type 1, a non-empty defaultImage
                // is used first, then the first image's non-empty url; if neither exists the
                // result is "" and ImageHelper is not called. Example: defaultImage "" and
                // images[0].url "a.jpg" resolve "a.jpg" at PRODUCT_MEDIUM. Any other type passes
                // the store logoUrl, which may be null, at STORE size.
                1 -> apiDTO.product
                    ?.defaultImage
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ImageHelper().resolveUrl(it, ImageHelper.ImageSize.PRODUCT_MEDIUM) }
                    ?: apiDTO.product
                        ?.images
                        ?.firstOrNull()
                        ?.url
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { ImageHelper().resolveUrl(it, ImageHelper.ImageSize.PRODUCT_MEDIUM) }
                    ?: ""
                else -> ImageHelper().resolveUrl(apiDTO.branch?.store?.logoUrl, ImageHelper.ImageSize.STORE)
            },

            discount = WishlistItem.Discount(
                isDiscount = apiDTO.product?.isHaveValidDiscount ?: false,
                discountType = if (apiDTO.product?.discount?.discountType == 2) WishlistItem.Discount.DiscountType.PERCENTAGE else WishlistItem.Discount.DiscountType.FIXED,
                discountLabelEnglish = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.product?.discount?.discountType == 2,
                    discountValue = apiDTO.product?.discount?.discountValue,
                    isEnglish = true
                ),
                discountLabelArabic = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.product?.discount?.discountType == 2,
                    discountValue = apiDTO.product?.discount?.discountValue,
                    isEnglish = false
                ),
                discountTextEnglish = apiDTO.product?.discount?.englishName
                    ?: "-",
                discountTextArabic = apiDTO.product?.discount?.arabicName
                    ?: "-",
                originalPrice = apiDTO.product?.originalPrice ?: Int.MIN_VALUE.toDouble()
            ),

            isSoldOut = apiDTO.product?.isSoldOut ?: false,
            isOpen = apiDTO.branch?.isOpen ?: false,

            currencyCode = apiDTO.product?.currencyCode ?: apiDTO.branch?.currencyCode ?: apiDTO.branch?.city?.currencyCode,
            countryCode = apiDTO.product?.countryCode  ?: apiDTO.branch?.countryCode ?: apiDTO.branch?.city?.countryCode,
            countryId = apiDTO.product?.countryId  ?: apiDTO.branch?.countryId ?: apiDTO.branch?.city?.countryId
        )
    }

}
