/*
 * Handles a marketplace URL result the same way as MarketPlaceCollector, but takes the dismiss URL
 * from the success result holding the config. MarketPlaceNavigator creates it after a config fetch
 * succeeds and collects the details flow with it, so each successful URL becomes a navigation
 * request and errors leave the state untouched.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.presentation.data.NavigateToSanedMarketPlaceArgs
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MarketPlaceDetailsCollector(
    private val model: HomeViewModel,
    private val configResult: NetworkResult.NetworkSuccess<SanedMarketPlaceConfig>
) : FlowCollector<NetworkResult<String>> {

    override suspend fun emit(value: NetworkResult<String>) {
        updateMarketPlaceDetails(value)
    }

    private suspend fun updateMarketPlaceDetails(result: NetworkResult<String>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // Failures leave the state unchanged.
            }

            is NetworkResult.NetworkSuccess -> {
                // The constructor type only accepts a success result, so configResult.data is
                // always present here.
                model.accessUiState().update {
                    model.accessUiState().value.copy(
                        navigateToSanedMarketPlace = NavigateToSanedMarketPlaceArgs(
                            url = result.data,
                            dismissUrl = configResult.data.dismissUrl
                        )
                    )
                }
            }
        }
    }
}
