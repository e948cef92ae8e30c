/*
 * Writes nearby-branch results into the home UI state. Both outcomes clear the selected branch,
 * the skeleton, the location error, the generic-error flag and the refreshing flag. An error
 * empties the branch list, marks it as empty, and splits the error into an auth or a generic
 * wrapper whose callbacks reset the UI state; a success maps each branch through the saved-state
 * holder and clears every error.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.domain.model.Branch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class NearbyBranchesCollector(private val model: HomeViewModel) :
    FlowCollector<NetworkResult<List<Branch>>> {

    override suspend fun emit(value: NetworkResult<List<Branch>>) {
        handleBranches(value)
    }

    private suspend fun handleBranches(result: NetworkResult<List<Branch>>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                // branchesError is set to null here even on failure; the error lives only in the
                // two wrappers, and exactly one of them is non-null because the predicates are
                // complementary.
                model.accessUiState().update {
                    model.accessUiState().value.copy(
                        nearbyBranches = null,
                        locationError = false,
                        showBranchesSkeleton = false,
                        branchesError = null,
                        selectedBranch = null,
                        showBranchesGenericError = false,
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
                        isBranchesEmpty = true,
                        isRefreshing = false
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {
                model.accessUiState().update {
                    // isBranchesEmpty follows the data: an empty list gives an empty, non-null
                    // nearbyBranches and true, while three branches give three items and false.
                    model.accessUiState().value.copy(
                        nearbyBranches = result.data.map { model.accessSavedStateHolder()
                            .toBranchItem(it) },
                        locationError = false,
                        showBranchesSkeleton = false,
                        branchesError = null,
                        selectedBranch = null,
                        showBranchesGenericError = false,
                        branchesAuthError = null,
                        branchesGenericError = null,
                        isBranchesEmpty = result.data.isEmpty(),
                        isRefreshing = false
                    )
                }
            }
        }
    }
}
