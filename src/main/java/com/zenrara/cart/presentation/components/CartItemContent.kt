/*
 * Draws the empty-cart state as a lazy list item that fills the parent and centres EmptyCart
 * inside it. The flags, note, suggestions and callbacks given to the constructor go straight to
 * EmptyCart. containsItem is always false here, and the checkout action is wired to a handler that
 * does nothing. renderCartItem is an extension on LazyItemScope because fillParentMaxSize is only
 * available inside a lazy list item.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zenrara.cart.presentation.data.CartType
import com.zenrara.cart.presentation.data.UiCartItem

class CartItemContent(
    private val onBrowseClick: () -> Unit,
    private val isAvailable: Boolean,
    private val message: String?,
    private val suggestions: List<UiCartItem>?,
    private val onStoreClick: (UiCartItem, Long) -> Unit,
    private val onCartClick: (UiCartItem, CartType) -> Unit,
    private val isEnabled: Boolean,
    private val onRetry: () -> Unit
) {
    @Composable
    fun LazyItemScope.renderCartItem() {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center,
            content = {
                EmptyCart(
                    onBrowseClicked = onBrowseClick,
                    onCheckoutClicked = ::unitResult,
                    containsItem = false,
                    typicallyAvailable = isAvailable,
                    note = message,
                    suggestions = suggestions,
                    onStoreClick = onStoreClick,
                    onCartClick = onCartClick,
                    checkoutEnabled = isEnabled,
                    onRetry = onRetry
                )
            }
        )
    }

    /**
     * Gives onCheckoutClicked a no-argument function that does nothing.
     */
    private fun unitResult() {}
}
