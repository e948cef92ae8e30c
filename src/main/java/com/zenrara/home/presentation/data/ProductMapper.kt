package com.zenrara.home.presentation.data

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.home.domain.model.Product

// Mapper Classes - Domain to UI
class ProductMapper {
    /**
     * Builds one UI item from a domain product. The wishlist loading flag always starts false.
     * Price and originalPrice use the same formatter with the product's own currency and country,
     * so both show in one currency. The image key becomes a medium product-size URL through a
     * new ImageHelper on each call. The discount label and text each pick the English or Arabic
     * form.
     */
    fun toUiProductItem(domain: Product): UiProductItem {
        return UiProductItem(
            name = domain.productName,
            description = domain.productDescription,
            storeName = domain.storeName,
            branchId = domain.branchId,
            commissionValue = domain.commissionValue,
            defaultImage = ImageHelper().resolveUrl(
                url = domain.defaultImage,
                imageSize = ImageHelper.ImageSize.PRODUCT_MEDIUM
            ),
            integrationId = domain.integrationId,
            isHidden = domain.isHidden,
            isProductLevelCommssion = domain.isProductLevelCommssion,
            isProductLevelTax = domain.isProductLevelTax,
            isSoldOut = domain.isSoldOut,
            price = PriceFormatter.AmountFormatter.format(
                amount = domain.price,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            productType = domain.productType,
            quantity = domain.quantity,
            returnable = domain.returnable,
            sku = domain.sku,
            tax = domain.tax,
            taxType = domain.taxType,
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
            showFavorite = domain.showFavorite,
            isFavorite = domain.isFavorite,
            isWishlistLoading = false,
        )
    }
}
