/*
 * Copies each cart catalog from the cart flow into the ViewModel's state. getCartItems passes a
 * new instance to collect, so every emission replaces the screen state, the stored catalog and the
 * selected-items list together.
 */
package net.fendevik.catalogcart.presentation

import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

internal class CartItemsCollector(private val viewModel: CatalogCartItemsViewModel) : FlowCollector<CartMenuItemsCatalog> {
    override suspend fun emit(value: CartMenuItemsCatalog) = handleCartItems(value)

    private fun handleCartItems(catalogCartItems: CartMenuItemsCatalog) {
        viewModel.cartUiState.value =
            CatalogCartItemsState(
                catalogCartItems = catalogCartItems
            )
        viewModel.cartMenuItemsCatalog.value = catalogCartItems
        // toMutableStateList builds a new snapshot list, so the property now points at a different
        // list. A list obtained earlier from getSelectedCartMenuItems keeps its old contents.
        viewModel.selectedCartMenuItems = catalogCartItems.selectedCartMenuList.toMutableStateList()
    }
}
