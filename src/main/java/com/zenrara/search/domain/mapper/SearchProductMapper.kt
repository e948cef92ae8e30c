/*
 * Builds a search-result Product from its response DTO. Each call first asks a new
 * WishlistRepositoryImpl whether the item is wishlisted. It then fills every absent field with a
 * placeholder and builds the nested Discount, with labels formatted separately for English and
 * Arabic. The session store held by the mapper is read only when the response carries no country
 * id.
 */
package com.zenrara.search.domain.mapper

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.search.data.remote.dto.searchProducts.response.SearchProductResponseDto
import com.zenrara.search.domain.model.Product
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class SearchProductMapper {
    /**
     * Created once per mapper, at construction; it is used only as the countryId fallback.
     */
    private val localSessionSource = SessionLocalStoreImpl()
    fun mapToProduct(apiDTO: SearchProductResponseDto): Product {
        // The wishlist lookup parses branchId from text. runCatching succeeds with null when
        // branchId is null, so the trailing elvis is what turns that case into 0. Null and "abc"
        // therefore both query branch 0, and a missing integrationId queries an empty item id.
        val isFavorite = WishlistRepositoryImpl().isInWishlist(
            itemId = apiDTO.integrationId.orEmpty(),
            branchId = runCatching { apiDTO.branchId?.toLong() }.getOrDefault(0L)?:0L
        )

        // Missing text becomes "-" and a missing price becomes -2147483648.0. branchId uses the
        // same parse as above but falls back to Int.MIN_VALUE, so "abc" becomes -2147483648.
        // countryId comes from the response first, then from the session.
        return Product(
            arabicName = apiDTO.arabicName ?: "-",
            englishName = apiDTO.englishName ?: "-",
            defaultImage = ImageHelper().resolveUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_MEDIUM),
            integrationId = apiDTO.integrationId ?: "-",
            branchName = apiDTO.branchName ?: "-",
            price = apiDTO.price ?: Int.MIN_VALUE.toDouble(),
            storeName = apiDTO.storeName ?: "-",
            branchId = runCatching { apiDTO.branchId?.toLong() }.getOrDefault(Int.MIN_VALUE.toLong())
                ?: Int.MIN_VALUE.toLong(),
            discount = Product.Discount(
                isDiscount = apiDTO.isHaveValidDiscount ?: false,
                discountType = apiDTO.discount?.let {
                    // Only discountType 2 selects PERCENTAGE, and the same test picks percentage
                    // formatting for both labels. Any other type, or a missing discount, gives
                    // FIXED, and the formatter then receives a null value. originalPrice falls
                    // back to Double.MIN_VALUE, which is 4.9E-324, the smallest positive Double
                    // and not a negative number.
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
            countryId = apiDTO.countryId ?: localSessionSource.currentCountryId?.toLong(),

            )
    }
}
