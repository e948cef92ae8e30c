/*
 * On a FendevikError, stores the error in the view model's UI state and clears isSearching and
 * showResults, without using the flow collector receiver.
 */
package net.fendevik.feature.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

internal class SearchErrorCollector(private val viewModel: SearchViewModel) :
    suspend FlowCollector<*>.(FendevikError) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, value: FendevikError) {
        viewModel._uiState.update { it.copy(error = value, isSearching = false, showResults = false) }
    }
}
