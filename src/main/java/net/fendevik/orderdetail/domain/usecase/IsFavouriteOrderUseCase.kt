/*
 * Checks whether an order is a favourite. The flow emits Outcome.Empty, then calls one of two
 * FavoritesApi endpoints chosen by a remote feature flag, and emits the response converted by
 * toDefaultResult. Exceptions go through catchMappingErrors.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toDefaultResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.featureFlags.FeatureFlags

internal class IsFavouriteOrderUseCase(
    private val apiService: FavoritesApi,
    private val session: SessionV2
) {
    suspend operator fun invoke(orderId: Int): Flow<Outcome<Boolean>> = flow<Outcome<Boolean>> {
        emit(Outcome.Empty)

        // The flag-off endpoint also needs the session's user id. Both endpoints take the order id
        // as a string, so 42 is sent as "42".
        val networkOutcome = if (!FeatureFlags.isRemoteFeature11){
            apiService.isFavoriteOrder(session.getUserId(), orderId.toString())
        }else{
            apiService.isFavoriteOrderV4(orderId.toString())
        }

        emit(networkOutcome.toDefaultResult())
    }.catchMappingErrors()
}
