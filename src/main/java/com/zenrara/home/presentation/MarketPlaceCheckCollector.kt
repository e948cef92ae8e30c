/*
 * Checks the marketplace config and, only when it is enabled, goes on to load the cart count. The
 * config, or null on error, is handed to model.setSanedMarketplace. An error or a disabled config
 * sets cartCount to 0 and hides the profile cart button.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MarketPlaceCheckCollector(
    private val model: HomeViewModel
) : FlowCollector<NetworkResult<SanedMarketPlaceConfig>> {

    override suspend fun emit(result: NetworkResult<SanedMarketPlaceConfig>) {

        when (result) {

            is NetworkResult.NetworkError -> {

                model.setSanedMarketplace(null)

                model._uiState.update {
                    model._uiState.value.copy(
                        cartCount = 0,
                        isProfileCartButtonVisible = false
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {

                model.setSanedMarketplace(result.data)

                if (!result.data.isEnabled) {

                    model._uiState.update {
                        model._uiState.value.copy(
                            cartCount = 0,
                            isProfileCartButtonVisible = false
                        )
                    }

                    // Returning here skips the cart count request entirely for a disabled
                    // marketplace.
                    return
                }

                // Collecting here suspends this emit until the cart count flow completes, with
                // MarketPlaceCollector writing each result into the state.
                model.profileRepository.getCartCount()

                    .collect(
                        MarketPlaceCollector(model)
                    )
            }

        }
    }

}
