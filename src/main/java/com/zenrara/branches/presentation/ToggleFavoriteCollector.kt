/*
 * Applies the result of a favourite toggle on the product being shown, then refreshes related
 * data. Either outcome clears both loading flags and rereads isFavorite from wishlistRepository
 * for this item's integrationId and branch id instead of using the returned Boolean, and a failure
 * also records one error. After the state update, product details and then the user profile are
 * fetched again with refreshCache = true, and their results are dropped.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ToggleFavoriteCollector(
    private val read: ProductViewModel,
    private val item: UiBranchProductItem,
    
        ) : FlowCollector<NetworkResult<Boolean>> {

    override suspend fun emit(value: NetworkResult<Boolean>) {
        handleResult(value)
    }


    /**
     * Handle the network result and update UI state accordingly
     */
    private suspend fun handleResult(value: NetworkResult<Boolean>) {
        when (value) {
            is NetworkResult.NetworkSuccess -> {
                // If data is null, the safe call leaves product null, so data stays null and only
                // the top-level loading flag changes.
                read._uiState.update {

                    // handle success
                    val product = read._uiState.value.data?.copy(
                        isFavorite = read.wishlistRepository.isFavorite(item.integrationId, item.branch.id),
                        isFavoriteLoading = false
                    )
                    read._uiState.value.copy(
                        data = product,
                        isFavoriteLoading = false,
                    )

                }
            }

            is NetworkResult.NetworkError -> {
                read._uiState.update {

                    // handle error
                    val product = read._uiState.value.data?.copy(
                        isFavorite = read.wishlistRepository.isFavorite(item.integrationId, item.branch.id),
                        isFavoriteLoading = false
                    )
                    // Exactly one error field is set. An AuthenticationException failure fills
                    // authenticationError with its message and leaves errorInfo null. Any other
                    // failure fills errorInfo with the message, or an empty string when there is
                    // none, and leaves authenticationError null. Both actions only call
                    // dismissError.
                    read._uiState.value.copy(
                        data = product,
                        authenticationError = if (value.exception is AuthenticationException) {
                            AuthenticationException(
                                message = value.exception.message,
                                retryAction = { read.dismissError() },
                                dismissAction = { read.dismissError() }
                            )
                        } else null,
                        errorInfo = if (value.exception !is AuthenticationException) {
                            ErrorInfo(
                                message = value.exception.message ?: "",
                                retryAction = { read.dismissError() },
                                dismissAction = { read.dismissError() }
                            )
                        } else null,
                        isFavoriteLoading = false,
                    )
                }
            }
        }

        // reload product details and profile with a refreshed cache
        read.branchRepository
            .getProductDetails(
                branchId = item.branch.id,
                productId = item.integrationId,
                refreshCache = true
            )
            .collect(ToggleFavoriteNoOpCollector)

        
        // This starts only after the product details flow has finished, because collect suspends
        // until its flow completes, so the two refreshes run one after the other.
        read.profileRepository
            .getUserProfile(refreshCache = true)
            .collect(ToggleFavoriteProfileCollector)
    }
}
