/*
 * Applies location results to the home UI state and, on success, starts follow-up address work. An
 * error clears the address, sets the location error, and stores the raw error plus an
 * auth-specific or generic wrapper whose callbacks reset the UI state; all show flags stay false.
 * A success clears every error field, asks the view model to reverse-geocode the coordinates, and
 * may then run the repository's address flow. forceRefresh is fixed per collector and only passed
 * on to the reverse-geocode call.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

internal class LocationCollector(
    private val model: HomeViewModel,
    private val forceRefresh: Boolean
) : FlowCollector<NetworkResult<Location>> {

    override suspend fun emit(value: NetworkResult<Location>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: NetworkResult<Location>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // Exactly one of the two wrappers is non-null: an AuthenticationException gets a
                // fresh auth error with reset callbacks, and anything else gets an ErrorInfo whose
                // message falls back to an empty string.
                model.accessUiState().update {
                    model.accessUiState().value.copy(
                        currentAddress = null,
                        locationError = true,
                        branchesError = result.error,
                        branchesAuthError = result.error.takeIf { it is AuthenticationException }
                            ?.let { e ->
                                AuthenticationException(
                                    e.message,
                                    negativeAction = { model.callResetUiState() },
                                    onLogout = { model.callResetUiState() })
                            },
                        branchesGenericError = result.error.takeIf { it !is AuthenticationException }
                            ?.let { e ->
                                ErrorInfo(
                                    e.message ?: "",
                                    onDismiss = { model.callResetUiState() },
                                    onRetry = { model.callResetUiState() })
                            },
                        showBranchesSkeleton = false,
                        showBranchesAuthError = false,
                        showBranchesGenericError = false
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {
                model.accessUiState().update {
                    model.accessUiState().value.copy(
                        currentAddress = null,
                        locationError = false,
                        showBranchesSkeleton = false,
                        branchesError = null,
                        branchesAuthError = null,
                        branchesGenericError = null
                    )
                }
                // Runs before the session check below, so reverse-geocoding happens on every
                // success whatever the session status.
                model.reverseGeocodeAddressOf(result.data.latitude, result.data.longitude, forceRefresh)
                // The address is only fetched when no session status is set or it is -1.
                if (model.accessSessionSource().status != null && model.accessSessionSource().status != -1) return
                // collect() with no action runs the flow only for its effects; each emitted
                // address is discarded here, and the call returns once the flow completes.
                model.accessLocationRepository()
                    .getCurrentAddress(result.data.latitude, result.data.longitude)
                    .collect()
            }
        }
    }
}
