/*
 * Stores a search results list in the home state and marks it loaded. Error results are ignored,
 * so isSearchListLoaded and searchList keep their previous values.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ResultListCollector(
    private val model: HomeViewModel
) : FlowCollector<NetworkResult<List<AllSearchResponse>>> {

    override suspend fun emit(result: NetworkResult<List<AllSearchResponse>>) {

        when (result) {
            is NetworkResult.NetworkError -> {

            }

            is NetworkResult.NetworkSuccess -> {
                model._uiState.update {

                    // The list replaces any earlier searchList as a whole; nothing is merged.
                    model._uiState.value.copy(
                        isSearchListLoaded = true,
                        searchList = result.data
                    )

                }
            }
        }
    }

}
