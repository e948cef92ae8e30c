/*
 * Maps each Outcome from the favourite order details flow onto the cart screen. Empty shows
 * loading, Failure shows the error message, and Success loads the order's lines as the cart. It
 * writes the same ViewModel fields as CartItemsCollector, so the ViewModel's cart methods then act
 * on the favourite order's lines.
 */
package net.fendevik.catalogcart.presentation

import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

internal class FavouriteOrdersCollector (private val viewModel: CatalogCartItemsViewModel) : FlowCollector<Outcome<CartMenuItemsCatalog>> {
    override suspend fun emit(value: Outcome<CartMenuItemsCatalog>) = handleFavouriteOrdersState(value)

    private fun handleFavouriteOrdersState(favouriteOrdersState: Outcome<CartMenuItemsCatalog>) {
        when (favouriteOrdersState) {
            is Outcome.Empty -> {
                viewModel.cartUiState.value =
                    CatalogCartItemsState(
                        isLoading = true
                    )
            }

            is Outcome.Success -> {
                val favouriteItems = favouriteOrdersState.data
                viewModel.cartUiState.value =
                    CatalogCartItemsState(
                        catalogCartItems = favouriteItems
                    )

                // Each line takes the order-level currency, which getFormattedCartTotal and
                // formatItemTotal read from the lines.
                favouriteItems.selectedCartMenuList.forEach {
                    it.currency = favouriteItems.currency
                }

                viewModel.cartMenuItemsCatalog.value = favouriteItems
                // Assigns a new snapshot list instead of filling the existing one, in the same way
                // as CartItemsCollector.
                viewModel.selectedCartMenuItems =
                    favouriteItems.selectedCartMenuList.toMutableStateList()
            }

            is Outcome.Failure -> {
                // Only the error text is kept; any earlier lines in cartMenuItemsCatalog and
                // selectedCartMenuItems are left as they were.
                viewModel.cartUiState.value =
                    CatalogCartItemsState(
                        error = favouriteOrdersState.error.message
                    )
            }
        }
    }
}
