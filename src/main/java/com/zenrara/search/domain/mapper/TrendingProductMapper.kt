/*
 * Builds a Product from a trending-product response. The field rules are the same as in the search
 * mapping, except that branchId already arrives as a number and is not parsed. Each call checks
 * the wishlist through a new WishlistRepositoryImpl, then fills absent fields with placeholders
 * and derives English and Arabic discount labels. A session store held by the mapper supplies
 * countryId when the response lacks it.
 */
package com.zenrara.search.domain.mapper

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.search.data.remote.dto.trendingProducts.response.TrendingProductResponseDto
import com.zenrara.search.domain.model.Product
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class TrendingProductMapper {
    fun mapToProduct(apiDTO: TrendingProductResponseDto): Product {
        // A missing branchId looks up branch 0 in the wishlist, yet the Product stores -2147483648
        // for the same case. A missing integrationId queries an empty item id.
        val isFavorite = WishlistRepositoryImpl().isInWishlist(
            itemId = apiDTO.integrationId.orEmpty(),
            branchId = apiDTO.branchId?:0L
        )

        return Product(
            arabicName = apiDTO.arabicName ?: "-",
            englishName = apiDTO.englishName ?: "-",
            defaultImage = ImageHelper().resolveUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_MEDIUM),
            integrationId = apiDTO.integrationId ?: "-",
            branchName = apiDTO.branchName ?: "-",
            price = apiDTO.price ?: Int.MIN_VALUE.toDouble(),
            storeName = apiDTO.storeName ?: "-",
            branchId = apiDTO.branchId ?: Int.MIN_VALUE.toLong(),
            discount = Product.Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                discountType = apiDTO.discount?.let {
                    // discountType 2 means PERCENTAGE here and in both formatted labels; any other
                    // value, or a null discount, yields FIXED.
                    if (it.discountType == 2)
                        Product.Discount.DiscountType.PERCENTAGE
                    else
                        Product.Discount.DiscountType.FIXED
                } ?: Product.Discount.DiscountType.FIXED,
                discountLabelEnglish = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    discountValue = apiDTO.discount?.discountValue, isEnglish = true,
                ),
                discountLabelArabic = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    discountValue = apiDTO.discount?.discountValue, isEnglish = false
                ),

                discountTextArabic = apiDTO.discount?.arabicName ?: "-",
                discountTextEnglish = apiDTO.discount?.englishName ?: "-",

                originalPrice = apiDTO.originalPrice ?: Double.MIN_VALUE
            ),
            isSoldOut = apiDTO.isSoldOut ?: false,
            showFavorite = true,
            isFavorite = isFavorite,
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId ?: localSessionSource.currentCountryId?.toLong()
        )
    }

    /**
     * Declared below mapToProduct but initialized when the mapper is constructed, so it is ready
     * before any call. It is read only for the countryId fallback.
     */
    private val localSessionSource = SessionLocalStoreImpl()
}
