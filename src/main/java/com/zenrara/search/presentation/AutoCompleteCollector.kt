/*
 * Writes the strings from a successful autocomplete response into the shared state as search
 * suggestions; an error leaves the current suggestions as they are.
 */
package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AutoCompleteCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {}
            is NetworkResult.NetworkSuccess<*> -> {
                viewModel.stateFlow.update {
                    it.copy(searchSuggestions = value.data as List<String>)
                }
            }
        }
    }
}
