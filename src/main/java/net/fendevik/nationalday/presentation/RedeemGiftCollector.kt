/*
 * Maps each Outcome from the redeem-gift flow into a new RedeemGiftState on
 * RedeemGiftCardViewModel.giftMutableState. Empty sets loading, Success stores the redeemed gift,
 * and Failure goes through the shared handleResult. Coded errors take the DomainError.NotFound
 * entry, and network errors are stored as given. The coroutine that drives it is launched from
 * viewModelScope in redeemGift without a dispatcher argument.
 */
package net.fendevik.nationalday.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.nationalday.domain.model.RedeemGift
import net.fendevik.nationalday.presentation.states.RedeemGiftState

class RedeemGiftCollector(private val model: RedeemGiftCardViewModel) :
    FlowCollector<Outcome<RedeemGift>> {

    override suspend fun emit(value: Outcome<RedeemGift>) {
        model.run { value.handleResult() }
    }

    private fun Outcome<RedeemGift>.handleResult() {
        when (this) {
            is Outcome.Empty -> {
                model.giftMutableState.value = RedeemGiftState(isLoading = true)
            }

            is Outcome.Success -> {
                model.giftMutableState.value =
                    RedeemGiftState(redeemGift = this.data)
            }

            is Outcome.Failure -> {
                handleResult(
                    error,
                    onDomainError = { handleGiftErrorCode() },
                    onHttpError = ::handleGiftError
                )
            }
        }
    }

    /**
     * The cast holds because only the Failure branch calls this. A null lookup leaves the state
     * with no error at all.
     */
    private fun Outcome<RedeemGift>.handleGiftErrorCode() {
        model.giftMutableState.value =
            RedeemGiftState(error = (this as Outcome.Failure).error.createException().errors[DomainError.NotFound] as ApiError?)
    }

    private fun handleGiftError(apiError: ApiError.NetWorkError) {
        model.giftMutableState.value = RedeemGiftState(error = apiError)
    }


}
