/*
 * Turns the result of a share request into UI state. Both outcomes clear isShareRequestPending. A
 * success stores the returned string as shareLink, and an error shows an ErrorInfo whose callbacks
 * dismiss the error or clear pending flags.
 */
package com.zenrara.branches.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ShareBranchCollector(private val viewModel: BranchViewModel) : FlowCollector<NetworkResult<*>> {

    /**
     * Clears only generalErrorState and leaves shareLink and the other fields as they are.
     */
    private fun dismissShareError() {
        viewModel.uiState.update {
            viewModel.uiState.value.copy(generalErrorState = null)
        }
    }

    private fun retryShare() {
        viewModel.clearPendingFlagsOf()
    }

    private suspend fun handleShareState(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.NetworkError -> {
                viewModel.uiState.update {
                    viewModel.uiState.value.copy(
                        isShareRequestPending = false,
                        generalErrorState = ErrorInfo(
                            result.exception.message ?: "",
                            ::dismissShareError,
                            ::retryShare
                        )
                    )
                }
            }

            is NetworkResult.NetworkSuccess<*> -> {
                // The success payload is cast to String, and a payload of any other type throws
                // ClassCastException.
                val link = result.data as String
                viewModel.uiState.update {
                    viewModel.uiState.value.copy(
                        isShareRequestPending = false,
                        shareLink = link
                    )
                }
            }
        }
    }

    override suspend fun emit(value: NetworkResult<*>) {
        handleShareState(value)
    }
}
