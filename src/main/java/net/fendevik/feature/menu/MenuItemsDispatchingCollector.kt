/*
 * Recomputes cart totals each time a new cart list arrives. CartTotalsCalculator runs on the view
 * model's ioDispatcher, and the resulting nullable pair is forwarded downstream in the caller's
 * context.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import net.fendevik.core.cache.domain.model.cart.CartItemWithStatus
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal class MenuItemsDispatchingCollector(
    private val downstream: FlowCollector<Pair<Int?, String?>>,
    private val menuRepository: StoreMenuViewModel,
    private val presentationMapper: UiRestaurant,
) : FlowCollector<List<CartItemWithStatus>> {

    override suspend fun emit(value: List<CartItemWithStatus>) {
        // withContext suspends until the calculation finishes, so results go downstream one per
        // cart list and in arrival order.
        val result = withContext(menuRepository.ioDispatcher) {
            CartTotalsCalculator(
                cartItems = value,
                viewModel = menuRepository,
                menuItem = presentationMapper,
            ).calculate()
        }
        downstream.emit(result)
    }
}
