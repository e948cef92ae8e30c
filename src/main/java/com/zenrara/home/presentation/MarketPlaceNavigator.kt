/*
 * Chains the two marketplace calls: a successful config result triggers a details fetch, whose
 * emissions go to MarketPlaceDetailsCollector along with that config; a config error stops the
 * chain with no state change.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig
import kotlinx.coroutines.flow.FlowCollector

internal class MarketPlaceNavigator(private val model: HomeViewModel) :
    FlowCollector<NetworkResult<SanedMarketPlaceConfig>> {

    override suspend fun emit(value: NetworkResult<SanedMarketPlaceConfig>) {
        onMarketPlaceResult(value)
    }

    private suspend fun onMarketPlaceResult(result: NetworkResult<SanedMarketPlaceConfig>) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                val marketPlace = model.accessProfileRepository()
                    .fetchMarketPlaceDetails(result.data)
                // collect suspends until the details flow completes, so config emissions are
                // handled one after another.
                marketPlace.collect(MarketPlaceDetailsCollector(model, result))
            }

            is NetworkResult.NetworkError -> {
                // Failures leave the state unchanged.
            }
        }
    }
}
