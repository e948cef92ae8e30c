/*
 * Writes each collected cart status string into the view model, so the latest one wins.
 */
package net.fendevik.addtocart.presentation

import kotlinx.coroutines.flow.FlowCollector

private class CartStateCollector(
    private val viewModel: MenuDetailsViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        getCartStatusOf(viewModel).value = value
    }
}
