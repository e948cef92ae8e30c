/*
 * For add-to-cart results, true hides the sheet and false shows it; applyItemAdded then receives
 * the value.
 */
package net.fendevik.addtocart.presentation

import kotlinx.coroutines.flow.FlowCollector

private class AddToCartFendevikCollector(
    private val viewModel: MenuDetailsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.setShowSheet(!value)
        applyItemAdded(viewModel, value)
    }
}
