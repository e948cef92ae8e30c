/*
 * Asks the cart button view model to fetch the number of cart items.
 */
package net.fendevik.menu.presentation

import net.fendevik.menu.presentation.viewmodels.CartButtonViewModel

internal class LoadCartItemsNumEffect(
    private val model: CartButtonViewModel
) {
    suspend operator fun invoke() {
        model.getCartItemsNum()
    }
}
