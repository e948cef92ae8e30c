/*
 * Applies a single-address lookup result to the details state. On error, data becomes null and
 * either authException (for an AuthenticationException) or error (for any other error) is set,
 * never both. Each dialog action only calls resetStates(), which clears those fields and leaves
 * data null. On success the domain address is mapped through the view model's mapper into a
 * UiAddressItem and both error fields are cleared. Loading ends on both paths.
 */
package com.zenrara.address.presentation

import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UserAddressCollector(private val model: AddressViewModel) :
    FlowCollector<NetworkResult<AddressDetails>> {
    override suspend fun emit(value: NetworkResult<AddressDetails>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: NetworkResult<AddressDetails>) {
        when (response) {
            is NetworkResult.NetworkError -> {
                // A missing message becomes an empty string in ErrorInfo; AuthenticationException
                // gets the message unchanged, null included.
                model._detailsState.update {
                    model._detailsState.value.copy(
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
                // Uses the same mapper as the list collector, so a details item and a list item
                // built from the same address have the same shape.
                model._detailsState.update {
                    model._detailsState.value.copy(
                        data = model.mapper.toUiAddressItem(response.data),
                        authException = null,
                        error = null,
                        isLoading = false
                    )
                }
            }
        }
    }
}
