package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.NearestProductDetailsItem

class NearestProductDetailsMapper {
    /**
     * price and originalPrice are formatted with the same currency and country fields, so both
     * read in one format. Names and discount texts come from English/Arabic pairs.
     */
    fun map(domain: NearestProductDetailsItem): UiNearestProductDetailsItem {
        // categoryName and description are always "-" here, not taken from the domain item.
        // isWishlistLoading always starts false.
        return UiNearestProductDetailsItem(
            name = TextFormatter.AttributeFormat.format(
                domain.englishName,
                domain.arabicName
            ),
            branchName = domain.branchName,
            defaultImage = domain.defaultImage,
            integrationId = domain.integrationId,
            price = PriceFormatter.AmountFormatter.format(
                amount = domain.price,
                currencyCode = domain.currencyCode,
                countryCode = domain.countryCode,
                countryId = domain.countryId
            ),
            storeName = domain.storeName,
            categoryName = "-",
            description = "-",
            showFavorite = domain.showFavorite,
            branchId = domain.branchId,
            isDiscount = domain.discount.isDiscount,
            discountLabel = TextFormatter.AttributeFormat.format(
                domain.discount.englishLabel,
                domain.discount.arabicLabel
            ),
            discountText = TextFormatter.AttributeFormat.format(
                domain.discount.englishText,
                domain.discount.arabicText
            ),
            originalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.discount.originalPrice,
                currencyCode = domain.currencyCode,
                countryCode = domain.countryCode,
                countryId = domain.countryId
            ),
            isSoldOut = domain.isSoldOut,
            isFavorite = domain.isFavorite,
            isWishlistLoading = false
        )
    }
}
