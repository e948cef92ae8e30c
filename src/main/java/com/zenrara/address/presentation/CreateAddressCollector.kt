/*
 * Applies the result of a create-address request to the create form state. Both outcomes stop
 * loading and enable the add button again, which createAddress had disabled. An error sets
 * authException for an AuthenticationException and error otherwise, never both; each dialog action
 * only calls resetStates(). The request and map stay as entered, so the form can be submitted
 * again. A success clears the error fields, sets navigateBack and sends NavigateBack into the view
 * model, which reloads the address list.
 */
package com.zenrara.address.presentation

import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CreateAddressCollector(private val model: AddressViewModel) :
    FlowCollector<NetworkResult<*>> {
    override suspend fun emit(value: NetworkResult<*>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: NetworkResult<*>) {
        when (response) {
            is NetworkResult.NetworkError -> {
                // navigateBack is forced to false on failure, even if an earlier success had set
                // it.
                model._formState.update {
                    model._formState.value.copy(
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
                // navigateBack is set before NavigateBack reloads the list. It stays true until
                // NavigateBackHandled calls resetForm().
                model._formState.update {
                    model._formState.value.copy(
                        navigateBack = true,
                        addButtonEnabled = true,
                        authException = null,
                        error = null,
                        isLoading = false
                    )
                }

                // handleEvent returns once getAddressList has set the list to loading and launched
                // its own coroutine; the list result is not awaited here.
                model.handleEvent(AddressAction.NavigateBack)
            }
        }
    }
}
