/*
 * Receives each result of the address-list request and writes it into the view model's list state.
 * An error clears the list and sets exactly one of authException or error, depending on whether
 * the error is an AuthenticationException. Both dialogs' actions call resetStates(), which clears
 * those two fields again. A success maps every AddressDetails through the view model's mapper into
 * UI items and clears both error fields. Either branch ends loading.
 */
package com.zenrara.address.presentation

import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class AddressListCollector(private val model: AddressViewModel) : FlowCollector<NetworkResult<List<AddressDetails>>> {
    /**
     * Each value is handled in the collecting coroutine before the next is taken, so results are
     * applied in the order they are emitted.
     */
    override suspend fun emit(value: NetworkResult<List<AddressDetails>>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: NetworkResult<List<AddressDetails>>) {
        when (response) {
            is NetworkResult.NetworkError -> {
                // Data becomes null for either kind of error, so the list state never keeps items
                // next to an error.
                model._addressListState.update {
                    model._addressListState.value.copy(
                        data = null,
                        authException = if (response.error is AuthenticationException) AuthenticationException(
                            message = response.error.message,
                            positiveAction = {
                                model.resetStates()
                            },
                            negativeAction = {
                                model.resetStates()
                            }
                        ) else null,
                        error = if (response.error !is AuthenticationException) ErrorInfo(
                            message = response.error.message ?: "",
                            onRetry = {
                                model.resetStates()
                            },
                            onDismiss = {
                                model.resetStates()
                            }) else null,
                        isLoading = false
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {
                // An empty response gives an empty data list, not null; null data after loading
                // only follows an error.
                model._addressListState.update {
                    model._addressListState.value.copy(
                        data = response.data.map { model.mapper.toUiAddressItem(it) },
                        authException = null,
                        error = null,
                        isLoading = false
                    )
                }
            }
        }
    }
}
