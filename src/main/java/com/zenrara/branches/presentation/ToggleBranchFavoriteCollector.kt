package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Applies each result of a branch favorite toggle to the UI state. On success the branch's
 * isFavorite is flipped, on failure it ends up false, and loading is cleared either way.
 */
internal class ToggleBranchFavoriteCollector(
    private val model: BranchViewModel,
    private val branch: UiBranchItem
) : FlowCollector<NetworkResult<String?>> {

    override suspend fun emit(result: NetworkResult<String?>) {
        handleResult(result)
    }

    private suspend fun handleResult(result: NetworkResult<String?>) {
        // The new state is built from the current value of the flow, not from the update argument
        model.uiState.update {
            // If data is null, updated is null too, so data stays null.
            val updated = model.uiState.value.data?.copy(
                favoriteText = model.wishlistRepository.buildShareUrl(branch.storeId.toString(), branch.id),
                isFavorite = if (result is NetworkSuccess) model.uiState.value.data?.isFavorite != true else false
            )
            // On an error, an AuthenticationException fills authenticationError and any other
            // error fills error, so exactly one of them is set. A null message becomes an empty
            // string.
            when (result) {
                is NetworkError -> model.uiState.value.copy(
                    data = updated,
                    authenticationError = if (result.error is AuthenticationException) AuthenticationException(
                        result.error.message,
                        { model.onErrorDismiss() },
                        { model.onErrorDismiss() }
                    ) else null,
                    error = if (result.error !is AuthenticationException) ErrorInfo(
                        result.error.message ?: "",
                        { model.onErrorDismiss() },
                        { model.onErrorDismiss() }
                    ) else null,
                    isLoading = false
                )
                is NetworkSuccess -> model.uiState.value.copy(
                    data = updated,
                    isLoading = false
                )
            }
        }

        // Runs after the state update for both outcomes. Both flows are drained in turn with their
        // values discarded, so the profile fetch starts only once the branch flow completes.
        model.branchRepository.getBranchDetails(branch.id, forceRemote = true).collect { }
        model.profileRepository.getUserProfile(forceRemote = true).collect { }
    }
}
