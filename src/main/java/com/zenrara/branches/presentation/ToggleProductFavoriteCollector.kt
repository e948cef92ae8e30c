/*
 * Folds each result of a product favorite request into the view model's UI state. emit hands the
 * result to handleResult, which rewrites the matching product in productsListState, sets the error
 * fields on failure and clears loading, all in one uiState update.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Applies each result of a product favorite toggle to the product list. On success the matching
 * item's isFavorite is flipped; on failure it keeps its previous value.
 */
internal class ToggleProductFavoriteCollector(
    private val model: BranchViewModel,
    private val product: UiBranchProductItem
) : FlowCollector<NetworkResult<String?>> {

    override suspend fun emit(result: NetworkResult<String?>) {
        handleResult(result)
    }

    private fun handleResult(result: NetworkResult<String?>) {
        // The new state is built from the current value of the flow, not from the update argument
        model.uiState.update {
            // Items are matched by integrationId, so every entry sharing that id changes. The flag
            // comes from product.isFavorite as captured at construction, not from the list entry:
            // a product built with false becomes true on success and stays false on error.
            val updated = model.uiState.value.productsListState.setData(
                model.uiState.value.productsListState.data.map {
                    // The data!! read runs only for a matching item and throws if branch data is
                    // not loaded at that point.
                    if (product.integrationId == it.integrationId) it.copy(
                        favoriteText = model.wishlistRepository.buildShareUrl(product.integrationId, model.uiState.value.data!!.id),
                        isFavorite = if (result is NetworkSuccess) !product.isFavorite else product.isFavorite
                    ) else it
                }
            )
            // An AuthenticationException fills authenticationError, while any other error fills
            // error with an empty message when none is given. Success leaves both error fields as
            // they were.
            when (result) {
                is NetworkError -> model.uiState.value.copy(
                    productsListState = updated,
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
                    productsListState = updated,
                    isLoading = false
                )
            }
        }
    }
}
