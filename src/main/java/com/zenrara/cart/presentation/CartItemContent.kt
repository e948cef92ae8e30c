/*
 * Renders one cart row inside a lazy list. Each call receives the item scope and an index, looks
 * up that product in items, and passes it to StoreCartItem together with the store id, view model
 * and cart type.
 */
package com.zenrara.cart.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.components.StoreCartItem
import com.zenrara.cart.presentation.data.CartsViewState
import com.zenrara.cart.presentation.data.UiCartProductItem

/**
 * Holds everything a row needs, so an instance can be used anywhere a lazy-list item lambda taking
 * (LazyItemScope, Int) is expected.
 */
class CartItemContent(
    private val items: List<UiCartProductItem>,
    private val uiState: CartsViewState,
    private val storeId: Long,
    private val viewModel: CartViewModel,
    private val isReadOnly: Boolean,
    private val onQuantityChange: (String?) -> Unit,
    private val onRemove: (String?) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        with(scope) {
            // index must lie within items; an index outside it throws.
            val item = items[index]
            // Callbacks are remembered per handler so the item is not recomposed needlessly
            val quantityChangeHandler = remember(onQuantityChange) {
                { value: String? -> onQuantityChange(value) }
            }
            val removeHandler = remember(onRemove) {
                { value: String? -> onRemove(value) }
            }
            // isReadOnly is passed on as isPos. The row falls back to the Retail cart type when no
            // cart is selected or the selected cart has no type.
            StoreCartItem(
                storeId = storeId,
                item = item,
                viewModel = viewModel,
                isPos = isReadOnly,
                cartType = uiState.selectedCart?.cartType ?: Cart.CartType.Retail,
                onQuantityChange = quantityChangeHandler,
                onRemove = removeHandler
            )
        }
    }
}
