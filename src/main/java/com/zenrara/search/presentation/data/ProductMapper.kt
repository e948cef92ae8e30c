/*
 * Maps domain products to display items. The current price and the discount's original price are
 * formatted with the same currency, country code and country id. Names and discount texts are
 * picked from English and Arabic pairs through chooseByLocale.
 */
package com.zenrara.search.presentation.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter.Companion.chooseByLocale
import com.zenrara.search.domain.model.Product

class ProductMapper {
    /**
     * Returns one item per product, in input order. categoryName and description are fixed to "-".
     * isWishListLoading always starts false here.
     */
    fun toProductItems(domain: List<Product>): List<UiProductItem> {
        return domain.map {
            // countryId is passed as PriceFormatter's phoneCode argument for both prices.
            // originalPrice is formatted whether or not discount.isDiscount is true.
            UiProductItem(
                name = chooseByLocale(it.englishName, it.arabicName),
                branchName = it.branchName,
                defaultImage = it.defaultImage,
                integrationId = it.integrationId,
                price = PriceFormatter.format(
                    amount = it.price,
                    currency = it.currencyCode,
                    countryCode = it.countryCode,
                    phoneCode = it.countryId
                ),
                storeName = it.storeName,
                categoryName = "-",
                description = "-",
                showFavorite = it.showFavorite,
                branchId = it.branchId,
                isDiscount = it.discount.isDiscount,
                discountLabel = chooseByLocale(it.discount.discountLabelEnglish, it.discount.discountLabelArabic),
                discountText = chooseByLocale(it.discount.discountTextEnglish, it.discount.discountTextArabic),
                originalPrice = PriceFormatter.format(
                    amount = it.discount.originalPrice,
                    currency = it.currencyCode,
                    countryCode = it.countryCode,
                    phoneCode = it.countryId
                ),
                isSoldOut = it.isSoldOut,
                isWishListLoading = false,
                isFavorite = it.isFavorite,
            )
        }
    }
}
