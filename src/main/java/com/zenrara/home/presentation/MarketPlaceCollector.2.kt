/*
 * Turns a marketplace URL result into a navigation request in the home UI state. A success stores
 * the URL together with the dismiss URL of the config given at construction; an error changes
 * nothing, so no navigation is requested.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.presentation.data.NavigateToSanedMarketPlaceArgs
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MarketPlaceCollector(
    private val model: HomeViewModel,
    private val config: SanedMarketPlaceConfig
) : FlowCollector<NetworkResult<String>> {

    override suspend fun emit(value: NetworkResult<String>) {
        updateMarketPlace(value)
    }

    private suspend fun updateMarketPlace(result: NetworkResult<String>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // Failures leave the state unchanged.
            }

            is NetworkResult.NetworkSuccess -> {
                // Only navigateToSanedMarketPlace is replaced; all other fields keep their current
                // values.
                model.accessUiState().update {
                    model.accessUiState().value.copy(
                        navigateToSanedMarketPlace = NavigateToSanedMarketPlaceArgs(
                            url = result.data,
                            dismissUrl = config.dismissUrl
                        )
                    )
                }
            }
        }
    }
}
