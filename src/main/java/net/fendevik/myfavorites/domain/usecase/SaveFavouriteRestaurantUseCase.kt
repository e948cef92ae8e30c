/*
 * Adds a restaurant to the session user's favourites and reports the result as a flow. It emits
 * Empty, then either Success carrying toFavRestaurantResponse of the reply or the non-success
 * Outcome as it is, all inside catchMappingErrors.
 */
package net.fendevik.myfavorites.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2

class SaveFavouriteRestaurantUseCase(
    private val apiV3ServiceApi: MainApi,
    private val session: SessionV2
) {

    suspend operator fun invoke(restaurantId: Int) = catchMappingErrors(flow {
        emit(Outcome.Empty)
        val userId = session.getUserId()
        // The Int restaurant id is widened to Long for the API, and every Int fits, so no value is
        // lost.
        val result = apiV3ServiceApi.addFavoriteRestaurant(
            userId = userId.ifEmpty { "" },
            restaurantId = restaurantId.toLong()
        ).toResult()
        if (result is Outcome.Success) {
            emit(Outcome.Success(result.data.toFavRestaurantResponse()))
        } else {
            emit(result)
        }
    })
}
