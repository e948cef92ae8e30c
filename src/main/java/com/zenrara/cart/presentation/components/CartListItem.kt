/*
 * Draws one cart row of a lazy list from its index, then adds a 4dp divider under it unless it is
 * the last row. The quantity and product-click lambdas are wrapped in ProductQuantityCallback and
 * ProductItemCallback, which add the row's cartType. The cart-click and select lambdas are wrapped
 * in their own callback classes. The decrease, detail, remove, increase and note callbacks go to
 * CartItem unchanged. Each call of renderListItem builds new wrapper instances.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zenrara.cart.presentation.data.CartType
import com.zenrara.cart.presentation.data.UiCartItem
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.divider
import com.zenrara.core.utilities.view.PaginationState

class CartListItem(
    private val cartItems: List<UiCartItem>,
    private val quantityCallback: (Long, CartType) -> Unit,
    private val itemClickCallback: (UiCartProductItem, CartType) -> Unit,
    private val cartItemClick: (UiCartItem) -> Unit,
    private val cartItemSelect: (UiCartItem) -> Unit,
    private val decreaseCallback: (UiCartProductItem, CartType) -> Unit,
    private val detailCallback: (UiCartProductItem) -> Unit,
    private val removeCallback: (UiCartProductItem) -> Unit,
    private val increaseCallback: (UiCartProductItem, CartType) -> Unit,
    private val noteCallback: (UiCartProductItem, CartType) -> Unit,
    private val pagination: PaginationState<UiCartItem>
) {
    @Composable
    fun LazyItemScope.renderListItem(index: Int) {
        // Throws if index is outside cartItems, so the caller's item count must match this list.
        val cartItem = cartItems[index]
        CartItem(
            cartItem = cartItem,
            quantityCallback = ProductQuantityCallback(
                quantityCallback,
                cartItem
            )::onQuantityChanged,
            itemClickCallback = ProductItemCallback(
                itemClickCallback,
                cartItem
            )::onItemClicked,
            cartItemClick = CartItemCallback(cartItemClick)::onCartItemClicked,
            cartItemSelect = CartItemSelectCallback(cartItemSelect)::onCartItemSelected,
            decreaseCallback = decreaseCallback,
            detailAction = detailCallback,
            removeAction = removeCallback,
            increaseCallback = increaseCallback,
            noteCallback = noteCallback
        )
        // The last-row check uses pagination.data, not cartItems. With 3 entries, rows 0 and 1 get
        // a divider and row 2 does not. With no entries the bound is -1, so no divider is drawn.
        if (index < pagination.data.size - 1) {
            PikDivider(
                color = MaterialTheme.colorScheme.divider,
                thickness = 4.dp
            )
        }
    }
}
