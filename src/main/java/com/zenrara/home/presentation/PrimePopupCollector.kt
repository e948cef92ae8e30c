/*
 * Sets whether the user has prime from a status result and may raise the prime popup. Error
 * results leave the state unchanged.
 */
package com.zenrara.home.presentation

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.domain.model.PrimeStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PrimePopupCollector(
    private val model: HomeViewModel
) : FlowCollector<NetworkResult<PrimeStatus>> {

    override suspend fun emit(result: NetworkResult<PrimeStatus>) {

        when (result) {
            is NetworkResult.NetworkSuccess -> {

                model._uiState.update {

                    // Both primeEnabled and isPrime must be true; if either is false, the result
                    // is false.
                    model._uiState.value.copy(
                        isPrimeEnabled = result.data.primeEnabled && result.data.isPrime,
                    )
                }

                // The popup is only shown while the user has not dismissed it
                if (LocalStorage.getBoolean("user_dismiss_prime_popup") != true) {

                    // Any stored value other than true, including null, lets the popup flag be
                    // set. When it is true, isPrimePopupVisible keeps its previous value.
                    model._uiState.update {

                        model._uiState.value.copy(
                            isPrimePopupVisible = result.data.primeEnabled && result.data.isPrime)
                    }
                }
            }

            is NetworkResult.NetworkError -> {}
        }

    }

}
