/*
 * Saves an order list to favourites and reports the result as a flow of Outcome<Boolean>. With the
 * server-side favourites flag off, it calls addFavoriteOrder with the session's user id. With the
 * flag on, it calls createFavoriteOrder with only the list id and detailed network errors. In both
 * cases the response's payload is dropped.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.featureFlags.FeatureFlags

class SaveOrderToFavouriteUseCase constructor(
    private val apiService: FavoritesApi,
    private val session: SessionV2,
) {
    suspend operator fun invoke(listId: String) = flow<Outcome<Boolean>> {
        emit(Outcome.Empty)
        val result =
            if (!FeatureFlags.isServerSideFavoritesEnabled)
                apiService.addFavoriteOrder(
                    session.getUserId(),
                    listId
                ).toResult()
            else
                apiService.createFavoriteOrder(
                    listId
                ).toResult(networkErrors = NetworkErrors.DETAIL)
        // Any success becomes Success(true), while failures and empty outcomes pass through
        // unchanged.
        emit(
            when (result) {
                is Outcome.Success -> Outcome.Success(true)
                is Outcome.Failure -> result
                is Outcome.Empty -> result
            }
        )
    }
}
