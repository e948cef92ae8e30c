/*
 * Publishes checkout-token outcomes as CheckoutTokenState values on the view model's
 * payWithWalletUseCase holder. Empty signals loading, and Success unwraps a CheckoutToken and
 * passes its token as transactionId. Failure goes through the shared error handler, which calls
 * back into one of the two show methods below.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.orderdetail.domain.model.CheckoutToken
import net.fendevik.orderdetail.presentation.states.CheckoutTokenState

internal class CheckoutTokenCollector(private val model: OrderDetailsViewModel) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) {
        handleResult(value)
    }

    private suspend fun handleResult(checkoutTokenResult: Outcome<*>) {
        when (checkoutTokenResult) {
            is Outcome.Empty -> model.payWithWalletUseCase.value = CheckoutTokenState(isLoading = true)
            is Outcome.Success<*> -> {
                // The cast assumes the success payload is a CheckoutToken; any other type throws
                // ClassCastException inside the collector.
                with((checkoutTokenResult.data as CheckoutToken)) {
                    model.payWithWalletUseCase.value = CheckoutTokenState(transactionId = token)
                }
            }
            is Outcome.Failure -> {
                checkoutTokenResult.error.handleResult(
                    onGeneralErrorReceived = ::showCheckoutTokenResult,
                    onNetworkDataError = { this.showCheckoutTokenError(it) }
                )
            }
        }
    }

    private fun showCheckoutTokenError(networkError: ApiError.NetWorkError) {
        model.payWithWalletUseCase.value = CheckoutTokenState(error = networkError)
    }

    /**
     * Receives the general-error map from the handler and keeps only the entry under
     * DomainError.NotFound; if that key is absent, the state carries a null error.
     */
    private fun showCheckoutTokenResult(map: Map<*, *>) {
        model.payWithWalletUseCase.value =
            CheckoutTokenState(error = map[DomainError.NotFound] as ApiError?)
    }
}
