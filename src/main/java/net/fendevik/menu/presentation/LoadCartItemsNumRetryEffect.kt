/*
 * Runs the cart item count fetch again through the same getCartItemsNum call as the first load.
 */
package net.fendevik.menu.presentation

import net.fendevik.menu.presentation.viewmodels.CartButtonViewModel

internal class LoadCartItemsNumRetryEffect(
    private val model: CartButtonViewModel
) {
    suspend operator fun invoke() {
        model.getCartItemsNum()
    }
}
