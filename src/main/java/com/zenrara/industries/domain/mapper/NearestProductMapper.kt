/*
 * Turns a nearest-product DTO into a NearestProductDetailsItem. Nulls are replaced with fallbacks,
 * the default image is resolved at medium product size, and a discount block is built whose
 * English and Arabic labels come from DiscountFormatter. The favorite flag comes from a new
 * WishlistRepositoryImpl on each call, so each mapping runs a wishlist lookup keyed by integration
 * id and branch id.
 */
package com.zenrara.industries.domain.mapper

import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.industries.data.remote.dto.nearestProduct.response.NearestProductDetailsDto
import com.zenrara.industries.domain.model.NearestProductDetailsItem
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class NearestProductMapper {
    fun map(apiDTO: NearestProductDetailsDto) : NearestProductDetailsItem{
        // Fallbacks differ by field. branchId is Int.MIN_VALUE widened to Long. price is
        // -2147483648.0, while originalPrice is Double.MIN_VALUE, the smallest positive Double.
        // currencyCode, countryCode and countryId pass through and may be null. The wishlist
        // lookup uses "" and 0 for missing keys, not the "-" and Int.MIN_VALUE stored in the item.
        return NearestProductDetailsItem(
            arabicName = apiDTO.arabicName ?: "-",
            branchName = apiDTO.branchName ?: "-",
            branchId = apiDTO.branchId ?: Int.MIN_VALUE.toLong(),
            englishName = apiDTO.englishName ?: "-",
            integrationId = apiDTO.integrationId ?: "-",
            defaultImage = ImageHelper().resolveUrl(url=apiDTO.defaultImage,imageSize=ImageHelper.ImageSize.PRODUCT_MEDIUM),
            storeName = apiDTO.storeName ?: "-",
            discount =  NearestProductDetailsItem.Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                originalPrice= apiDTO.originalPrice ?: Double.MIN_VALUE,
                discountType = when (apiDTO.discount?.discountType) {
                    // Code 1, any unknown code and a null discount all give FIXED.
                    1 -> NearestProductDetailsItem.Discount.DiscountType.FIXED
                    // Only code 2 gives PERCENTAGE, and the same test sets isPercentage for both
                    // labels below, so the type and the labels agree.
                    2 -> NearestProductDetailsItem.Discount.DiscountType.PERCENTAGE
                    else  -> NearestProductDetailsItem.Discount.DiscountType.FIXED
                },
                discountLabelEnglish = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    discountValue = apiDTO.discount?.discountValue,
                    isEnglish = true
                ),
                discountLabelArabic = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    discountValue = apiDTO.discount?.discountValue,
                    isEnglish = false
                ),

                discountTextEnglish = apiDTO.discount?.englishName ?: "-",
                discountTextArabic = apiDTO.discount?.arabicName ?: "-",
            ),
            price = apiDTO.price ?: Int.MIN_VALUE.toDouble(),

            isSoldOut = apiDTO.isSoldOut ?: false,
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId,

            isFavorite= WishlistRepositoryImpl().isInWishlist(
                itemId = apiDTO.integrationId ?: "",
                branchId = apiDTO.branchId ?: 0
            ),
            showFavorite=true,
        )
    }
}
