/*
 * Builds the display item for one cart product from its domain model. The four price fields are
 * formatted with the cart product's own currency and country values, and the label and status
 * texts take the English or Arabic variant chosen by TextFormatter. The variant name list is
 * joined with spaces, and both loading flags start out false. The favorite flag is read from the
 * wishlist repository when mapping.
 */
package com.zenrara.cart.presentation.data

import com.zenrara.cart.domain.model.CartProduct
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

/**
 * Holds no state, so one instance can map any number of products and each call is independent of
 * the others.
 */
class CartProductItemMapper {

    /**
     * A new WishlistRepositoryImpl is created on every call to read isFavorite, so mapping a cart
     * of n products creates n repository instances.
     */
    fun map(domain: CartProduct): UiCartProductItem {
        // showErrorLabel is true for every status except AVAILABLE. The formatted originalPrice
        // and totalOriginalPrice are filled in even when isDiscount is false.
        return UiCartProductItem(
            id = domain.id,
            integrationId = domain.integrationId,
            variantId = domain.variantId,
            cartId = domain.cartId,
            name = domain.name,
            variantName = StringListJoiner.joinWithSpaces(domain.variantName),
            productPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.productPrice,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            totalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.totalPrice,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            quantity = domain.quantity,
            maxQuantity = domain.maxQuantity,
            imageUrl = domain.imageUrl,
            branchId = domain.branchId,
            isQuantityLoading = false,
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
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            totalOriginalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.discount.totalOriginalPrice,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            cartItemStatusText = TextFormatter.chooseByLocale(
                domain.cartItemStatus.nameEnglish,
                domain.cartItemStatus.nameArabic
            ),
            showErrorLabel = domain.cartItemStatus.status != CartProduct.CartItemStatus.ProductStatus.AVAILABLE,
            isFavorite = WishlistRepositoryImpl().isInWishlist(domain.integrationId, domain.branchId),
            isWishlistLoading = false
        )
    }
}
