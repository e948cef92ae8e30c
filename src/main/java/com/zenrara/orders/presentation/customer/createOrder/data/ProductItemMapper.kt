/*
 * Maps one checkout cart product into a UiProductItem for the create-order list. Four prices are
 * formatted with the product's own currency, country code and country id: unit, total, original
 * and total original. Label, discount and status texts are chosen by locale from their English and
 * Arabic pairs. Wishlist membership is looked up during the mapping itself.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.core.utilities.PriceFormatter.AmountFormatter
import com.zenrara.orders.presentation.customer.createOrder.data.StringListUtils.joinList
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

/**
 * Holds no fields, so a single instance can map any number of products.
 */
class ProductItemMapper {
    /**
     * Runs in one synchronous pass, so a cart of N products makes N wishlist lookups on the
     * calling thread. countryId is passed as phoneCode. Quantity and maxQuantity are copied
     * without clamping. Original prices are formatted even when isDiscount is false.
     */
    fun toUiProductItem(domain: CheckoutDetailsV2.CartDetails.Product): UiProductItem {
        // Both loading flags start false. showErrorLabel is true for every status other than
        // AVAILABLE. English and Arabic texts are passed together to joinList. isFavorite
        // creates a new WishlistRepositoryImpl for each product.
        return UiProductItem(
            id = domain.id,
            integrationId = domain.integrationId,
            variantId = domain.variantId,
            name = domain.name,
            variantName = joinList(domain.variantName),
            productPrice = AmountFormatter.format(
                amount = domain.productPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId,
            ),
            totalPrice = AmountFormatter.format(
                amount = domain.totalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId,
            ),
            quantity = domain.quantity,
            maxQuantity = domain.maxQuantity,
            imageUrl = domain.imageUrl,
            branchId = domain.branchId,
            isQuantityLoading = false,
            isDiscount = domain.discount.isDiscount,
            discountLabel = TextFormatter.chooseByLocale(
                valueEn = domain.discount.discountLabelEnglish,
                valueAr = domain.discount.discountLabelArabic
            ),
            discountText = TextFormatter.chooseByLocale(
                valueEn = domain.discount.discountTextEnglish,
                valueAr = domain.discount.discountTextArabic
            ),
            originalPrice = AmountFormatter.format(
                amount = domain.discount.originalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId,
            ),
            totalOriginalPrice = AmountFormatter.format(
                amount = domain.discount.totalOriginalPrice,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId,
            ),
            cartItemStatusText = TextFormatter.chooseByLocale(
                valueEn = domain.cartItemStatus.nameEnglish,
                valueAr = domain.cartItemStatus.nameArabic,
            ),
            showErrorLabel = domain.cartItemStatus.status != CheckoutDetailsV2.CartDetails.Product.CartItemStatus.ProductStatus.AVAILABLE,
            isFavorite = WishlistRepositoryImpl().isInWishlist(
                itemId = domain.integrationId,
                branchId = domain.branchId,
            ),
            isWishlistLoading = false,
        )
    }
}
