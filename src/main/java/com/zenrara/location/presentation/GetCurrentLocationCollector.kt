/*
 * Turns each NetworkResult from the current-location flow into a new LocationState on the view
 * model. A failure clears the data and goes one of two ways: an AuthenticationException is rebuilt
 * into authException, and any other error becomes a generic ErrorInfo. Both carry callbacks that
 * reset the view model's state. A success stores the location and clears every error field.
 */
package com.zenrara.location.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Writes straight into the view model's state flow. Each result sets every field except isEmpty, so a later
 * emission fully replaces what an earlier one reported.
 */
internal class GetCurrentLocationCollector(
    private val viewModel: LocationViewModel
) : FlowCollector<NetworkResult<Location?>> {

    override suspend fun emit(value: NetworkResult<Location?>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                // update retries the copy against the latest value, so concurrent writers to the
                // same state flow are not overwritten. The raw error is kept in exception in both
                // cases, and exactly one of authException and error is non-null. For example, a
                // non-auth error with a null message yields an ErrorInfo whose message is the
                // empty string.
                LocationViewModel.stateFlowOf(viewModel).update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        data = null,
                        exception = value.error,
                        authException =
                            if (value.error is AuthenticationException)
                                AuthenticationException(
                                    value.error.message,
                                    { LocationViewModel.resetStateOf(viewModel) },
                                    { LocationViewModel.resetStateOf(viewModel) }
                                )
                            else null,
                        locationServicesTurnedOff = false,
                        error =
                            if (value.error !is AuthenticationException)
                                ErrorInfo(
                                    message = value.error.message.orEmpty(),
                                    onRetry = { LocationViewModel.resetStateOf(viewModel) },
                                    onDismiss = { LocationViewModel.resetStateOf(viewModel) }
                                )
                            else null
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {
                // A success whose data is null still ends loading and clears the errors, leaving
                // data null.
                LocationViewModel.stateFlowOf(viewModel).update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        data = value.data,
                        exception = null,
                        authException = null,
                        locationServicesTurnedOff = false,
                        error = null
                    )
                }
            }
        }
    }
}
