package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.core.utilities.PriceFormatter.AmountFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class ProductItemMapper {
    /**
     * Each price is formatted with the product's own currency code, country code and country id.
     */
    fun toUiProductItem(domain: CheckoutDetailsV2.CartDetails.Product): UiProductItem {
        // Both loading flags start false. showErrorLabel is true for every status other than
        // AVAILABLE. English and Arabic texts are passed together to AttributeFormat. isFavorite
        // creates a new WishlistRepositoryImpl for each product.
        return UiProductItem(
            id = domain.id,
            integrationId = domain.integrationId,
            variantId = domain.variantId,
            name = domain.name,
            variantName = domain.variantName.joinList(),
            productPrice = AmountFormatter.format(
                productPrice = domain.productPrice,
                currencyCode = domain.currencyCode,
                countryCode = domain.countryCode,
                countryId = domain.countryId,
            ),
            totalPrice = AmountFormatter.format(
                productPrice = domain.totalPrice,
                currencyCode = domain.currencyCode,
                countryCode = domain.countryCode,
                countryId = domain.countryId,
            ),
            quantity = domain.quantity,
            maxQuantity = domain.maxQuantity,
            imageUrl = domain.imageUrl,
            branchId = domain.branchId,
            isQuantityLoading = false,
            isDiscount = domain.discount.isDiscount,
            discountLabel = TextFormatter.chooseByLocale(
                enLabel = domain.discount.englishLabel,
                arLabel = domain.discount.arabicLabel
            ),
            discountText = TextFormatter.chooseByLocale(
                enLabel = domain.discount.englishText,
                arLabel = domain.discount.arabicText
            ),
            originalPrice = AmountFormatter.format(
                productPrice = domain.discount.originalPrice,
                currencyCode = domain.currencyCode,
                countryCode = domain.countryCode,
                countryId = domain.countryId,
            ),
            totalOriginalPrice = AmountFormatter.format(
                productPrice = domain.discount.totalOriginalPrice,
                currencyCode = domain.currencyCode,
                countryCode = domain.countryCode,
                countryId = domain.countryId,
            ),
            cartItemStatusText = TextFormatter.chooseByLocale(
                enLabel = domain.cartItemStatus.nameEnglish,
                arLabel = domain.cartItemStatus.nameArabic,
            ),
            showErrorLabel = domain.cartItemStatus.status != CheckoutDetailsV2.CartDetails.Product.CartItemStatus.ProductStatus.AVAILABLE,
            isFavorite = WishlistRepositoryImpl().isProductFavorite(
                productIntegrationId = domain.integrationId,
                branchId = domain.branchId,
            ),
            isWishlistLoading = false,
        )
    }
}
