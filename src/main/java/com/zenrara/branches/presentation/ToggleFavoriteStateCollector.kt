/*
 * Applies the result of a favourite toggle made on one entry of the shown product's
 * similarProducts list. Both outcomes rebuild that list and clear the screen-level loading flag.
 * Every entry whose integrationId matches the item gets a fresh isFavorite from wishlistRepository
 * and a cleared isFavoriteLoading. A failure also records one error. Unlike
 * ToggleFavoriteCollector, it triggers no cache refresh afterwards.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ToggleFavoriteStateCollector(
    private val read: ProductViewModel,
    private val item: UiBranchProductItem,
) : FlowCollector<NetworkResult<Boolean>> {

    override suspend fun emit(value : NetworkResult<Boolean>) {
        when (value) {
            is NetworkResult.NetworkSuccess -> {
                // When data is present, similarProducts must be non-null, or the !! throws a
                // NullPointerException inside update. When data is null, the whole copy is skipped
                // and data stays null.
                read._uiState.update {
                    // handle success
                    val product = read._uiState.value.data?.copy(
                        similarProducts = read._uiState.value.data?.similarProducts!!.map { similar ->
                            if (similar.integrationId == item.integrationId) {
                                // For example, with similar entries A, B and C and the item
                                // matching B, only B is replaced by a copy, while A and C pass
                                // through unchanged and keep their order.
                                similar.copy(
                                    isFavorite = read.wishlistRepository.isFavorite(
                                        item.integrationId,
                                        item.branch.id
                                    ),
                                    isFavoriteLoading = false
                                )
                            } else {
                                similar
                            }
                        }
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
                        similarProducts = read._uiState.value.data?.similarProducts!!.map { similar ->
                            if (similar.integrationId == item.integrationId) {
                                // The failure path updates the entry the same way as success, so
                                // the entry shows the stored wishlist state whatever the request
                                // returned.
                                similar.copy(
                                    isFavorite = read.wishlistRepository.isFavorite(
                                        item.integrationId,
                                        item.branch.id
                                    ),
                                    isFavoriteLoading = false
                                )
                            } else {
                                similar
                            }
                        }
                    )
                    // As in ToggleFavoriteCollector, an AuthenticationException fills only
                    // authenticationError, and any other exception fills only errorInfo, with an
                    // empty message when it has none. Retry and dismiss both call dismissError.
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
    }
}
