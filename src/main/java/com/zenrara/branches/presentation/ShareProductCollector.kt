/*
 * Turns each result of a share request into a state change on the given ProductViewModel: both
 * outcomes clear isShareLoading, a success stores the returned text as shareProductUrl, and a
 * failure stores an ErrorInfo whose retry and dismiss actions call back into that same view model.
 */
package com.zenrara.branches.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ShareProductCollector(
    private val read: ProductViewModel
    ) : FlowCollector<NetworkResult<String>> {

    override suspend fun emit(value: NetworkResult<String>) {
        handleResult(value)
    }   
    /**
     * Handle the network result and update UI state accordingly
     */
    private fun handleResult(message: NetworkResult<String>) {
        when (message) {
            is NetworkResult.NetworkSuccess -> {
                // The new state is copied from read.state.value, so every field not named here
                // keeps its current value.
                read.state.update {
                    read.state.value.copy(
                        isShareLoading = false,
                        shareProductUrl = message.data
                    )
                }
            }

            is NetworkResult.NetworkError -> {
                // A failure whose error has no message shows an empty string rather than null.
                val errorInfo = ErrorInfo(
                    message = message.error.message ?: "",
                    onRetry = { read.retryShare() },
                    onDismiss = { read.clearLoading() }
                )
                read.state.update {
                    read.state.value.copy(
                        isShareLoading = false,
                        error = errorInfo
                    )
                }
            }
        }
    }
}
