/*
 * Copies the cart's item count and price text into the store menu state, keeping every other field
 * of it.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each received (quantity, text) pair into the view model's [StoreMenuViewModel.uiState].
 */
class QuantityTextCollector(val viewModel: StoreMenuViewModel) : FlowCollector<Pair<Int?, String?>> {
    override suspend fun emit(value: Pair<Int?, String?>) {
        val quantity = (value.first as Number).toInt()
        val text = value.second as String
        val uiState = viewModel.uiState
        // compareAndSet fails if another writer changed the state meanwhile; the copy is then
        // rebuilt from the newer value.
        do {
            val current = uiState.value
            val updated = current.copy(cartItemsCount = quantity, cartTotalPrice = text)
        } while (!uiState.compareAndSet(current, updated))
    }
}
