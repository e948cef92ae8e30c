/*
 * Loads a favourite order's details into FavoriteOrderDetailsState on the view model's
 * favoriteOrderDetailsState holder. Once a CartRestaurant arrives, it fires the onSuccess callback
 * given at construction. Empty sets loading. Failure goes through the shared error handler, which
 * resolves general errors from the failure's error map and stores network errors as they are. The
 * callback runs only on Success, never on loading or failure.
 */
package net.fendevik.orderdetail.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState

internal class FavoriteOrderDetailsCollector(
    private val model: OrderDetailsViewModel,
    private val onSuccess: () -> Unit
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) {
        handleResult(value)
    }

    private suspend fun handleResult(favouriteOrderResult: Outcome<*>) {
        when (favouriteOrderResult) {
            is Outcome.Empty -> model.favoriteOrderDetailsState.value =
                FavoriteOrderDetailsState(isLoading = true)
            is Outcome.Success<*> -> {
                // The payload is cast to CartRestaurant; a mismatched type throws before either
                // the state write or onSuccess happens.
                model.favoriteOrderDetailsState.value =
                    FavoriteOrderDetailsState(
                        cartRestaurant = (favouriteOrderResult.data as CartRestaurant)
                    )
                // Invoked after the state is written, so the callback can read the new
                // cartRestaurant from the view model.
                onSuccess()
            }
            is Outcome.Failure -> {
                favouriteOrderResult.error.handleResult(
                    onGeneralErrorReceived = { showFavoriteOrderResult(favouriteOrderResult) },
                    onNetworkDataError = { this.showFavoriteOrderError(it) }
                )
            }
        }
    }

    private fun showFavoriteOrderError(networkError: ApiError.NetWorkError) {
        model.favoriteOrderDetailsState.value =
            FavoriteOrderDetailsState(
                error = networkError
            )
    }

    // Takes the not-found entry from the failure's own error map
    private fun showFavoriteOrderResult(favouriteOrderResult: Outcome<*>) {
        model.favoriteOrderDetailsState.value =
            FavoriteOrderDetailsState(
                error = (favouriteOrderResult as Outcome.Failure).error.errorBody.errors[DomainError.NotFound] as ApiError?
            )
    }
}
