/*
 * Passes each emitted list to CartSummaryComputation on the view model's ioDispatcher, then
 * forwards the result downstream.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import net.fendevik.core.ui.presentation.data.UiRestaurant

class ListMappingCollector(
    private val upstream: FlowCollector<Any?>,
    private val viewModel: GroceryViewModel,
    private val mapper: UiRestaurant
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        val vm = viewModel
        val mapped = viewModel.ioDispatcher.let { dispatcher ->
            withContext(dispatcher) {
                CartSummaryComputation(items = value, vm = vm, mapper = mapper)
            }
        }
        // This runs after withContext returns, so emission stays in the collector's own context,
        // as Flow requires.
        upstream.emit(mapped)
    }
}
