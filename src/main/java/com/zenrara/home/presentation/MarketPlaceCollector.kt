/*
 * Writes a cart count result into the home state, showing the profile cart button only for a count
 * above zero.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MarketPlaceCollector(
    private val model: HomeViewModel
) : FlowCollector<NetworkResult<Number>> {

    override suspend fun emit(result: NetworkResult<Number>) {

        when (result) {

            is NetworkResult.NetworkError -> {

                // An error resets the count to 0 and hides the button rather than keeping an older
                // count.
                model._uiState.update {

                    model._uiState.value.copy(
                        cartCount = 0,
                        isProfileCartButtonVisible = false
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {

                model._uiState.update {

                    // The Number is truncated by toInt, so 2.7 gives a count of 2, and 0.5 gives 0
                    // with the button hidden.
                    val cartCount = result.data

                    model._uiState.value.copy(
                        cartCount = cartCount.toInt(),
                        isProfileCartButtonVisible = cartCount.toInt() > 0
                    )

                }
            }

        }
    }

}
