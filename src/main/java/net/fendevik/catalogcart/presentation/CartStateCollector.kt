/*
 * Writes each string from the observed cart state into the ViewModel's userNote, so the collection
 * started by getCartState keeps the note field in step.
 */
package net.fendevik.catalogcart.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class CartStateCollector(private val viewModel: CatalogCartItemsViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) = handleCartState(value)

    private fun handleCartState(cartState: String) {
        val userNote = cartState
        viewModel.userNote.value = userNote
    }
}
