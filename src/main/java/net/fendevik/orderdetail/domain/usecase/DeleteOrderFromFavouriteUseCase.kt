/*
 * Removes an order from favourites using an endpoint picked by a feature flag. Returns a cold flow
 * that emits Outcome.Empty, then either Success(true) or the non-success outcome unchanged.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.featureFlags.FeatureFlags

class DeleteOrderFromFavouriteUseCase(
    private val apiService: FavoritesApi,
    private val session: SessionV2
) {
    suspend fun deleteOrderFromFavourite(orderId: String) =
        flow {
            emit(Outcome.Empty)

            // Without the flag the customer-scoped endpoint is used; with it, the newer one with detailed errors
            val response = if (!FeatureFlags.isRemoteFeature11) {
                // This branch also needs the user id from the session, and its reply is mapped by
                // toResult without a networkErrors argument.
                apiService.deleteFavoriteOrder(
                        userId = session.getUserId(),
                        orderId = orderId
                    ).toResult()
            } else {
                // Only the order id is sent, and errors are mapped with NetworkErrors.DETAIL.
                apiService.removeFavoriteOrder(orderId = orderId).toResult(networkErrors = NetworkErrors.DETAIL)
            }

            // The success payload is dropped and replaced by true, so both endpoints give
            // collectors the same Success(true) shape.
            emit(
                when (response) {
                    is Outcome.Success -> Outcome.Success(true)
                    else -> response
                }
            )
        }
}
