/*
 * Receives each wallet result that the view model's repository flow emits and replaces the view
 * model's whole UI state with a finished WalletState. A success is passed through the view model's
 * mapper. A failure becomes either an authentication prompt or a general error, and each carries
 * callbacks that lead back into the view model. The collector keeps no state of its own and writes
 * only through the view model's internal uiState, mapper, clearError and onEvent.
 */
package com.zenrara.wallet.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.wallet.domain.model.Wallet
import com.zenrara.wallet.presentation.data.WalletOutcome
import com.zenrara.wallet.presentation.data.WalletState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Turns each wallet result from the repository into the view model's UI state.
internal class ResultCollector(private val model : WalletViewModel) : FlowCollector<NetworkResult<Wallet>> {

    /**
     * collect calls this once per emitted value, in order, so each result overwrites the state
     * left by the one before it.
     */
    override suspend fun emit(result: NetworkResult<Wallet>) {
        handleResult(result)
    }

    /**
     * The error's retry fetches the wallet again; every other callback only clears the error fields.
     */
    private fun onAuthRetry() { model.clearError() }
    private fun onAuthCancel() { model.clearError() }
    /**
     * Sending WalletOutcome.Empty makes onEvent call getWallet, which sets loading and starts a
     * new collection with a new collector.
     */
    private fun onErrorRetry() { model.onEvent(WalletOutcome.Empty) }
    private fun onErrorDismiss() { model.clearError() }

    /**
     * Both branches build a fresh WalletState rather than copying the current one, so earlier data
     * or errors are dropped and isLoading always ends false.
     */
    private fun handleResult(result: NetworkResult<Wallet>) {
        when (result) {
            is NetworkSuccess -> {
                model.uiState.update {
                    // The mapping sits inside the update lambda, which StateFlow.update may run
                    // again if another update changes the value first.
                    val walletItems = model.mapper.map(result.data)
                    WalletState(data = walletItems, authException = null, error = null, isLoading = false)
                }
            }

            is NetworkError -> {
                model.uiState.update {
                    // Exactly one of authException and error is set: an AuthenticationException is
                    // rebuilt with this collector's callbacks, and any other error becomes
                    // ErrorInfo with an empty message when its message is null, while data is
                    // cleared.
                    WalletState(
                        data = null,
                        authException = if (result.error is AuthenticationException)
                            AuthenticationException(
                                message = result.error.message,
                                positiveAction = { onAuthRetry() },
                                negativeAction = { onAuthCancel() })
                        else null,
                        error = if (result.error !is AuthenticationException)
                            ErrorInfo(
                                message = result.error.message ?: "",
                                onRetry = { onErrorRetry() },
                                onDismiss = { onErrorDismiss() }
                            ) else null,
                        isLoading = false
                    )
                }
            }
        }
    }
}
