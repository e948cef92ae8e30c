/*
 * Exposes the cart module's shopping cart screen to navigation code by passing both arguments
 * through unchanged.
 */
package com.zenrara.core.navigation.presentation.cart

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.cart.CartCallbacks
import com.zenrara.cart.presentation.CartViewModel

@Composable
fun ShoppingCartScreen(
    cartNavigator: CartCallbacks,
    model: CartViewModel = viewModel()
) {
    // The fully qualified name keeps this call from resolving to this same-named wrapper.
    com.zenrara.cart.presentation.ShoppingCartScreen(cartNavigator, model)
}
