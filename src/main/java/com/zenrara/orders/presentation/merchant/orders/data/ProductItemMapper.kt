/*
 * Converts a domain product into the display ProductItem. Each paired English/Arabic text is
 * passed to TextFormatter.chooseByLocale with English first. This covers the description, name,
 * discount label and discount text, and each selected option's name and value name. The discount's
 * original price is formatted with the product's currency and country, while price is copied as
 * the raw number. The remaining fields copy across unchanged.
 */
package com.zenrara.orders.presentation.merchant.orders.data

import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.merchant.OrderMerchantProductItems

class ProductItemMapper {
    /**
     * Appends a space after every word, so ["Red", "XL"] becomes "Red XL " with a trailing space,
     * and an empty list gives an empty string.
     */
    private fun joinWithSpaces(words: List<String>): String {
        return words.fold("") { acc, word -> "$acc$word " }
    }

    fun toProductItem(domain: OrderMerchantProductItems): MerchantOrder.OrderItem.ProductItem =
        MerchantOrder.OrderItem.ProductItem(
            localizedDescription = TextFormatter.chooseByLocale(
                domain.englishDescription,
                domain.arabicDescription
            ),
            localizedName = TextFormatter.chooseByLocale(
                domain.englishName,
                domain.arabicName
            ),
            variantName = joinWithSpaces(domain.variantName),
            sku = domain.sku,
            defaultImage = domain.defaultImage,
            defaultImageLarge = domain.defaultImageLarge,
            isDiscount = domain.discount.isDiscount,
            discountLabel = TextFormatter.chooseByLocale(
                domain.discount.discountLabelEnglish,
                domain.discount.discountLabelArabic
            ),
            discountText = TextFormatter.chooseByLocale(
                domain.discount.discountTextEnglish,
                domain.discount.discountTextArabic
            ),
            originalPrice =
            PriceFormatter.AmountFormatter.format(
                domain.discount.originalPrice,
                domain.currencyCode,
                domain.countryCode,
                domain.countryId
            ),
            price = domain.price,
            productIntegrationId = domain.productIntegrationId,
            productType = domain.productType,
            quantity = domain.quantity,
            selectedVariantOption = domain.selectedVariantOptions.map {
                // Maps each selected option in order; integrationId and both ids pass through as
                // they are, and only the two names are localized.
                MerchantOrder.OrderItem.ProductItem.SelectedVariantOption(
                    integrationId = it.integrationId,
                    varaintOptionName = TextFormatter.chooseByLocale(
                        it.englishName,
                        it.arabicName
                    ),
                    varaintOptionId = it.varaintOptionId,
                    varaintOptionValueName = TextFormatter.chooseByLocale(
                        it.englishValueName,
                        it.arabicValueName
                    ),
                    varaintOptionValueId = it.varaintOptionValueId
                )
            },
            status = domain.status,
            storeIntegrationId = domain.storeIntegrationId,
            variantIntegrationId = domain.variantIntegrationId
        )

}
