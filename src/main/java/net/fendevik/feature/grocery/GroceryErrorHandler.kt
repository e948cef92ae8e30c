/*
 * Acts as a flow error callback that writes a failure into the store view model's UI state.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class GroceryErrorHandler(private val stateHolder: GroceryStoreViewModel) : suspend (FlowCollector<Nothing>, FendevikError?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Nothing>, error: FendevikError?) {
        // Loading stops and any nearest store is dropped in the same update; a null error is
        // stored as given, which clears any earlier one.
        stateHolder._uiState.update { it.copy(isLoading = false, errorModel = error, nearestStore = null) }
    }
}
