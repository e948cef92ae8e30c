/*
 * Computes the cart totals: the summed item quantity and the price total, formatted with the view
 * model's currency rate and current language.
 */
package net.fendevik.feature.menu

import net.fendevik.core.cache.domain.model.cart.CartItemWithStatus
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal class CartTotalsCalculator(
    private val cartItems: List<CartItemWithStatus>,
    private val viewModel: StoreMenuViewModel,
    private val menuItem: UiRestaurant,
) {
    suspend fun calculate(): Pair<Int?, String?> {
        val cartMenuItemTotalCount = cartItems.sumOf { it.quantity }
        // Each row adds totalPrice times quantity; e.g. rows (5.0, 2) and (3.0, 1) give 13.0, with
        // a count of 3.
        val cartPriceRowTotal = cartItems.sumOf { (it.totalPrice * it.quantity) }
        val cartPriceRowTotalText = formatPriceWithCurrency(
            price = cartPriceRowTotal,
            currency = menuItem.currency,
            currencyPrice = viewModel.currencyPrice,
            targetLanguage = viewModel.language.value,
        )
        return cartMenuItemTotalCount to cartPriceRowTotalText
    }
}
