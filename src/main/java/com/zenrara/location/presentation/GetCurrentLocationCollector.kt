package com.zenrara.location.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Writes straight into viewModel._state. Each result sets every field except isEmpty, so a later
 * emission fully replaces what an earlier one reported.
 */
internal class GetCurrentLocationCollector(
    private val viewModel: LocationViewModel
) : FlowCollector<NetworkResult<Location>> {

    override suspend fun emit(value: NetworkResult<Location>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                // Exactly one of authException and error is set, chosen by whether the throwable
                // is an AuthenticationException. Both callbacks reset the state. A null message
                // becomes an empty message, and earlier data is cleared.
                viewModel._state.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        data = null,
                        exception = value.throwable,
                        authException =
                            if (value.throwable is AuthenticationException)
                                AuthenticationException(
                                    value.throwable.message,
                                    viewModel::resetState,
                                    viewModel::resetState
                                )
                            else null,
                        locationServicesTurnedOff = false,
                        error =
                            if (value.throwable !is AuthenticationException)
                                ErrorInfo(
                                    message = value.throwable.message.orEmpty(),
                                    onRetry = viewModel::resetState,
                                    onDismiss = viewModel::resetState
                                )
                            else null
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {
                // Clears every error field so a failure shown before this success no longer
                // appears.
                viewModel._state.update { currentState ->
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
