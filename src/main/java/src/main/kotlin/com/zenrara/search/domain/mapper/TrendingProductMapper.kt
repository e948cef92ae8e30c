package com.zenrara.search.domain.mapper

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DiscountFormatter
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.search.data.remote.dto.trendingProducts.response.TrendingProductResponseDto
import com.zenrara.search.domain.model.Product
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class TrendingProductMapper {
    /**
     * Same mapping as SearchProductMapper, except that branchId is already a Long here. A null
     * branchId becomes 0 for the favourite lookup and Int.MIN_VALUE for the Product.
     */
    fun mapToProduct(apiDTO: TrendingProductResponseDto): Product {
        val isFavorite = WishlistRepositoryImpl().isFavorite(
            productId = apiDTO.branchName.orEmpty(),
            storeId = apiDTO.branchId?:0L
        )

        return Product(
            arabicName = apiDTO.arabicName ?: "-",
            englishName = apiDTO.englishName ?: "-",
            defaultImage = ImageHelper().getImageUrl(apiDTO.defaultImage, ImageHelper.ImageSize.PRODUCT_MEDIUM),
            integrationId = apiDTO.integrationId ?: "-",
            branchName = apiDTO.branchName ?: "-",
            price = apiDTO.price ?: Int.MIN_VALUE.toDouble(),
            storeName = apiDTO.storeName ?: "-",
            branchId = apiDTO.branchId ?: Int.MIN_VALUE.toLong(),
            discount = Product.Discount(
                productId = apiDTO.isSoldOut ?: false,
                discountType = apiDTO.discount?.let {
                    // Only type code 2 counts as a percentage, both here and in the two
                    // formatDiscount calls.
                    if (it.discountType == 2)
                        Product.Discount.DiscountType.PERCENTAGE
                    else
                        Product.Discount.DiscountType.FIXED
                } ?: Product.Discount.DiscountType.FIXED,
                amount = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    value = apiDTO.discount?.discountValue,
                    isArabic = true
                ),
                arabicAmount = DiscountFormatter.formatDiscount(
                    isPercentage = apiDTO.discount?.discountType == 2,
                    value = apiDTO.discount?.discountValue,
                    isArabic = false
                ),
                arabicOfferName = apiDTO.discount?.arabicName ?: "-",
                englishOfferName = apiDTO.discount?.englishName ?: "-",
                itemPrevPrice = apiDTO.originalPrice ?: Double.MIN_VALUE
            ),
            showFavorite = apiDTO.showFavorite ?: false,
            canOrder = true,
            isFavorite = isFavorite,
            imageUrl = apiDTO.imageUrl,
            storeId = apiDTO.storeId,
            countryId = apiDTO.countryId ?: localSessionSource.getCurrentCountryId()?.toLong()
        )
    }

    /**
     * This property is declared after mapToProduct but is initialised during construction, so it
     * is ready before any mapping call.
     */
    private val localSessionSource = SessionLocalStoreImpl()
}
