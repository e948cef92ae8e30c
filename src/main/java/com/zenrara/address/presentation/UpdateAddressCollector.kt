/*
 * Applies the result of an update-address request to the edit state. Both outcomes stop loading
 * and enable the button again, which updateAddress had disabled. An error sets authException for
 * an AuthenticationException and error otherwise, never both, with dialog actions that only call
 * resetStates(), and the edit request stays loaded for another try. A success clears the error
 * fields, sets navigateBack and sends NavigateBack, so the view model reloads the list. The edit
 * request is kept until ClearAddress or SetAddress replaces it.
 */
package com.zenrara.address.presentation

import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UpdateAddressCollector(private val model: AddressViewModel) :
    FlowCollector<NetworkResult<*>> {
    override suspend fun emit(value: NetworkResult<*>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: NetworkResult<*>) {
        when (response) {
            is NetworkResult.NetworkError -> {
                // navigateBack is forced to false on failure, even if an earlier success had set
                // it.
                model._editState.update {
                    model._editState.value.copy(
                        navigateBack = false,
                        addButtonEnabled = true,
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
                // navigateBack stays true until NavigateBackHandled calls resetForm().
                // NavigateBack then reloads the list.
                model._editState.update {
                    model._editState.value.copy(
                        navigateBack = true,
                        addButtonEnabled = true,
                        authException = null,
                        error = null,
                        isLoading = false
                    )
                }
                // The list reload is launched, not awaited; the list state is already loading when
                // this returns.
                model.handleEvent(AddressAction.NavigateBack)
            }
        }
    }
}
