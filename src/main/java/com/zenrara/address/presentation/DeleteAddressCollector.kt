/*
 * Applies the result of a delete request to the delete state. On error it sets authException for
 * an AuthenticationException and error for anything else, never both, with dialog actions that
 * only call resetStates(); navigateBack stays false. On success it clears both error fields, sets
 * navigateBack and sends NavigateBack, so the view model reloads the address list. There is no
 * button to enable again, and the form states are not touched.
 */
package com.zenrara.address.presentation

import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class DeleteAddressCollector(private val model: AddressViewModel) :
    FlowCollector<NetworkResult<*>> {
    override suspend fun emit(value: NetworkResult<*>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: NetworkResult<*>) {
        when (response) {
            is NetworkResult.NetworkError -> {
                // A missing message becomes an empty string in ErrorInfo; AuthenticationException
                // gets the message unchanged, null included.
                model._deleteState.update {
                    model._deleteState.value.copy(
                        navigateBack = false,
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
                // navigateBack is set before the list reload. It stays true until
                // NavigateBackHandled clears it.
                model._deleteState.update {
                    model._deleteState.value.copy(
                        navigateBack = true,
                        authException = null,
                        error = null,
                        isLoading = false
                    )
                }
                // handleEvent launches the reload and returns; the list state is already loading
                // when this emit completes.
                model.handleEvent(AddressAction.NavigateBack)
            }
        }
    }
}
