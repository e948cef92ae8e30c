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
     * so both show in one currency. The image file key becomes a medium product-size URL through a
     * new ImageHelper on each call. The discount label and text each pair a value with its type or
     * unit.
     */
    fun toUiProductItem(domain: Product): UiProductItem {
        return UiProductItem(
            name = domain.productName,
            description = domain.productDescription,
            storeName = domain.storeName,
            branchId = domain.branchId,
            commissionValue = domain.commissionValue,
            defaultImage = ImageHelper().resolveUrl(
                fileKey = domain.defaultImage,
                imageSize = ImageHelper.ImageSize.PRODUCT_MEDIUM
            ),
            integrationId = domain.integrationId,
            isHidden = domain.hidden,
            isProductLevelCommssion = domain.productLevelCommission,
            isProductLevelTax = domain.productLevelTax,
            isSoldOut = domain.soldOut,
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
                value = domain.discount.discountValue,
                attr = domain.discount.discountType
            ),
            discountText = TextFormatter.chooseByLocale(
                value = domain.discount.discountUnitLabel,
                attr = domain.discount.discountUnit
            ),
            originalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.discount.originalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            showFavorite = domain.showFavorite,
            isFavorite = domain.favorite,
            isWishlistLoading = false,
        )
    }
}
