/*
 * Converts a nearest-product domain item into a display model for the presentation layer. It
 * resolves locale-specific text and formats amounts into strings, so the UI receives only
 * ready-to-show values.
 */
package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.NearestProductDetailsItem

class NearestProductDetailsMapper {
    /**
     * The current price and the discount's originalPrice are formatted with the same currencyCode,
     * countryCode and countryId, so the two strings match in style. countryId is passed as the
     * phoneCode argument.
     */
    fun map(domain: NearestProductDetailsItem): UiNearestProductDetailsItem {
        // Name, discount label and discount text each pass their English and Arabic variants to
        // TextFormatter.chooseByLocale. categoryName and description are always the literal "-",
        // and isWishlistLoading always starts false.
        return UiNearestProductDetailsItem(
            name = TextFormatter.chooseByLocale(
                domain.englishName,
                domain.arabicName
            ),
            branchName = domain.branchName,
            defaultImage = domain.defaultImage,
            integrationId = domain.integrationId,
            price = PriceFormatter.AmountFormatter.format(
                amount = domain.price,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            storeName = domain.storeName,
            categoryName = "-",
            description = "-",
            showFavorite = domain.showFavorite,
            branchId = domain.branchId,
            isDiscount = domain.discount.isDiscount,
            discountLabel = TextFormatter.chooseByLocale(
                domain.discount.discountLabelEnglish,
                domain.discount.discountLabelArabic
            ),
            discountText = TextFormatter.chooseByLocale(
                domain.discount.discountTextEnglish,
                domain.discount.discountTextArabic
            ),
            originalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.discount.originalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            isSoldOut = domain.isSoldOut,
            isFavorite = domain.isFavorite,
            isWishlistLoading = false
        )
    }
}
