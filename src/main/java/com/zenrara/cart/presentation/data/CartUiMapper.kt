package com.zenrara.cart.presentation.data

import com.zenrara.cart.domain.model.Cart
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import kotlin.math.abs

/**
 * Flattens a domain Cart into the strings and flags the cart screen binds to. Every amount is
 * formatted with the cart's own currency and country.
 */
class CartUiMapper {
    /**
     * A single product mapper is reused for every product in every cart this mapper handles.
     */
    private val cartProductMapper = CartProductItemMapper()

    /**
     * Remaining amounts are the absolute gap. A total of 30 against a minimum of 50 and a total of
     * 70 against 50 both show 20, so the passed flags decide how that text reads.
     */
    public fun map(domain: Cart): UiCartItem {
        val count = domain.products.size
        // Only a count of exactly one uses the singular, so zero reads as plural. English is
        // passed first and Arabic second.
        val totalLabelOfItems =
            TextFormatter.chooseByLocale(if (count == 1) "item" else "items", if (count == 1) "منتج" else "منتجات")

        // numberOfItems and productItemsCount count product entries, not the sum of each entry's
        // quantity.
        return UiCartItem(
            id = domain.cartId,
            branchId = domain.branch.id,
            branchName = domain.branch.name,
            storeName = domain.branch.storeName,
            branchIsOpen = domain.branch.isOpen,
            isExpressBranch = domain.branch.isExpress,
            branchImageUrl = domain.branch.imageUrl,
            totalPrice = PriceFormatter.AmountFormatter.format(
                amount = domain.totalPrice,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            products = domain.products.map { cartProductMapper.map(it) },
            numberOfItems = domain.products.size,
            canNavigateToConfirmOrder = domain.canCheckout,
            checkoutError = domain.checkoutErrorMessage,
            orderCartNote = domain.cartNote,
            productItemsCount = "${domain.products.size} $totalLabelOfItems",
            isPrimeOrder = domain.isPrimeOrder,
            primeMinimumOrderAmountText = PriceFormatter.AmountFormatter.format(
                amount = domain.primeMinimumOrderAmount,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            primeRemainingAmountText = PriceFormatter.AmountFormatter.format(
                amount = abs(domain.primeMinimumOrderAmount - domain.totalPrice),
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            showPrimeMinimumAmountLayout = domain.isPrimeOrder,
            primeMinimumOrderPercentage = (domain.totalPrice / domain.primeMinimumOrderAmount),
            isPrimeMinimumOrderPassed = domain.totalPrice >= domain.primeMinimumOrderAmount,
            minimumOrderAmountText = PriceFormatter.AmountFormatter.format(
                amount = domain.minimumOrderAmount,
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            remainingAmountText = PriceFormatter.AmountFormatter.format(
                amount = abs(domain.minimumOrderAmount - domain.totalPrice),
                currency = domain.currencyCode,
                phoneCode = domain.countryId,
                countryCode = domain.countryCode
            ),
            minimumOrderPercentage = domain.totalPrice / domain.minimumOrderAmount,
            isMinimumOrderPassed = domain.totalPrice >= domain.minimumOrderAmount,
            isMinimumOrderNotPassed = domain.totalPrice < domain.minimumOrderAmount,
            cartType = domain.cartType
        )
    }
}
