/*
 * Turns each outcome from GetCouponsUseCase into a new CouponState written to the view model's
 * mutableState. Empty means loading and Success stores the data. Failure is routed through
 * handleResult to either a domain-error path or a network-error path.
 */
package net.fendevik.coupons.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.coupons.domain.model.CouponsResponse

internal class CouponsCollector(private val model: CouponsViewModel) :
    FlowCollector<Outcome<CouponsResponse>> {
    override suspend fun emit(value: Outcome<CouponsResponse>) {
        when (value) {
            is Outcome.Empty -> {
                // Builds a fresh state, so any previous response or error is cleared while
                // loading.
                model.mutableState.value = CouponState(isLoading = true)

            }
            is Outcome.Success -> {
                // Copies the current state so the other fields carry over, while error and loading
                // are reset explicitly.
                model.mutableState.value = model.mutableState.value.copy(
                    couponsResponse = value.data,
                    error = null,
                    isLoading = false
                )
            }
            is Outcome.Failure -> {
                handleResult(
                    value.error as BaseErrorResponse,
                    onDomainError = { showMappedError(value, it) },
                    onHttpError = { showError(it) })

            }
        }
    }
    private fun showMappedError(
        value: Outcome.Failure,
        it: Map<DomainError, ApiError>
    ) {
        // Ignores the map passed in and rebuilds the errors from the failure itself, keeping only
        // the NotFound entry. If there is no such entry, error is null and the state shows
        // nothing.
        model.mutableState.value = CouponState(
            error = (value.error as BaseErrorResponse).createException().errors.get(
                DomainError.NotFound
            )
        )
    }
    private fun showError(it: ApiError.NetWorkError) {
        model.mutableState.value =
            CouponState(error = it)

    }

}
