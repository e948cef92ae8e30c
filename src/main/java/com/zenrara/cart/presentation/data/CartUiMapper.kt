/*
 * Turns domain carts into display items for the cart list. Each item gets formatted prices, a
 * localized product count message, and products mapped through one shared CartProductItemMapper.
 * It also derives progress toward two thresholds: the prime minimum for free delivery and the
 * ordinary minimum order. setCarts maps a freshly fetched list through map. It keeps only the note
 * of the selected cart that is already on screen, so a note being typed is not replaced by the
 * fetched value.
 */
package com.zenrara.cart.presentation.data

import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import kotlin.math.abs

class CartUiMapper {
    /**
     * A single product mapper is created with this mapper and reused for every product of every
     * cart it maps.
     */
    private val cartProductMapper = CartProductItemMapper()

    public fun map(domain: Cart): UiCartItem {
        val count = domain.products.size
        // Only a count of exactly 1 takes the singular word. A count of 0 or 3 takes the plural,
        // giving for example "3 items".
        val totalLabelOfItems =
            TextFormatter.chooseByLocale(if (count == 1) "item" else "items", if (count == 1) "منتج" else "منتجات")

        // Remaining amounts go through abs, so they never show a minus sign. For example, with a
        // minimum of 50 and a total of 35, remaining is 15, the percentage is 0.7 (a fraction, not
        // scaled by 100) and the layout is shown. With a total of 60, remaining is 10,
        // isMinimumOrderPassed is true and the layout is hidden. The prime layout depends only on
        // isPrimeOrder, not on whether the prime minimum has been reached.
        return UiCartItem(
            cartId = domain.cartId,
            branchId = domain.branch.branchId,
            branchName = domain.branch.branchName,
            storeName = domain.branch.storeName,
            isOpen = domain.branch.isOpen,
            isExpress = domain.branch.isExpress,
            imageUrl = domain.branch.imageUrl,
            totalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.totalPrice,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            products = domain.products.map { cartProductMapper.map(it) },
            numberOfItems = domain.products.size,
            canCheckout = domain.canCheckout,
            checkoutErrorMessage = domain.checkoutErrorMessage,
            cartNote = domain.cartNote,
            productsCountMessage = "${domain.products.size} $totalLabelOfItems",
            isPrimeOrder = domain.isPrimeOrder,
            primeMinimumOrderAmount = PriceFormatter.AmountFormatter.format(
                amount = domain.primeMinimumOrderAmount,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            primeRemainingAmount = PriceFormatter.AmountFormatter.format(
                amount = abs(domain.primeMinimumOrderAmount - domain.totalPrice),
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            showPrimeMinimumOrderAmountLayout = domain.isPrimeOrder,
            primeMinimumOrderPercentage = (domain.totalPrice / domain.primeMinimumOrderAmount),
            isPrimeFreeDeliveryApplied = domain.totalPrice >= domain.primeMinimumOrderAmount,
            minimumOrderAmount = PriceFormatter.AmountFormatter.format(
                amount = domain.minimumOrderAmount,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            remainingAmount = PriceFormatter.AmountFormatter.format(
                amount = abs(domain.minimumOrderAmount - domain.totalPrice),
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            minimumOrderPercentage = domain.totalPrice / domain.minimumOrderAmount,
            isMinimumOrderPassed = domain.totalPrice >= domain.minimumOrderAmount,
            showMinimumOrderAmountLayout = domain.totalPrice < domain.minimumOrderAmount,
            cartType = domain.cartType
        )
    }

    /**
     * Maps fetched carts for the list. The selected cart keeps the note being typed into it, which
     * is held on the screen only until checkout.
     */
    fun setCarts(current: List<UiCartItem>, carts: List<Cart>, selectedCartId: Long?): List<UiCartItem> =
        carts.map { cart ->
            val shown = current.firstOrNull { it.cartId == cart.cartId && it.cartId == selectedCartId }
            // A cart keeps the on-screen note only when it is already in current and its id equals
            // selectedCartId. A null selectedCartId, or a cart not yet shown, takes the fetched
            // note.
            if (shown != null) map(cart).copy(cartNote = shown.cartNote) else map(cart)
        }
}
