/*
 * Converts a domain Cart into a UiCartItem. Each product goes through one CartProductMapper, and
 * the minimum-order and prime-threshold figures are derived from totalPrice. Amounts become
 * display strings via PriceFormatter, while ratios and flags stay numeric or boolean for the
 * layout.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.Cart
import com.zenrara.core.utilities.PriceFormatter
import kotlin.math.abs

class CartMapper {

    private val productMapper = CartProductMapper()

    /**
     * Both thresholds use the same arithmetic. For example, totalPrice 30 with minimumOrderAmount
     * 50 gives a remaining amount of 20, a percentage of 0.6, isMinimumOrderPassed false and the
     * layout shown. totalPrice 60 gives a remaining amount of 10, which abs keeps positive, a
     * percentage of 1.2 and the layout hidden. A zero threshold makes the floating-point ratio
     * non-finite.
     */
    fun map(domain: Cart): UiCartItem {
        // showPrimeMinimumOrderAmountLayout follows isPrimeOrder alone. The plain minimum-order
        // layout, by contrast, hides once the total reaches its threshold.
        return UiCartItem(
            cartId = domain.cartId,
            products = domain.products.map(productMapper::map),
            canCheckout = domain.canCheckout,
            checkoutErrorMessage = domain.checkoutErrorMessage,
            isPrimeOrder = domain.isPrimeOrder,
            primeMinimumOrderAmount = PriceFormatter.format(
                amount = domain.primeMinimumOrderAmount,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            primeRemainingAmount = PriceFormatter.format(
                amount = abs(domain.primeMinimumOrderAmount - domain.totalPrice),
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            showPrimeMinimumOrderAmountLayout = domain.isPrimeOrder,
            primeMinimumOrderPercentage = (domain.totalPrice / domain.primeMinimumOrderAmount),
            isPrimeFreeDeliveryApplied = (domain.totalPrice >= domain.primeMinimumOrderAmount),
            minimumOrderAmount = PriceFormatter.format(
                amount = domain.minimumOrderAmount,
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            remainingAmount = PriceFormatter.format(
                amount = abs(domain.minimumOrderAmount - domain.totalPrice),
                currency = domain.currencyCode,
                countryCode = domain.countryCode,
                phoneCode = domain.countryId
            ),
            minimumOrderPercentage = (domain.totalPrice / domain.minimumOrderAmount),
            isMinimumOrderPassed = (domain.totalPrice >= domain.minimumOrderAmount),
            showMinimumOrderAmountLayout = (domain.totalPrice < domain.minimumOrderAmount)
        )
    }

}
