/*
 * Returns a cold flow that removes a restaurant from the session user's favourites through the
 * remote API, emitting Outcome.Empty and then the response mapped by toResult.
 */
package net.fendevik.myfavorites.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2

/**
 * Use case for deleting a restaurant from the favourites list.
 */
class DeleteFavouriteRestaurantUseCase(
    apiV3ServiceApi: MainApi,
    session: SessionV2,
) {

    private val apiService = apiV3ServiceApi
    private val sessionHolder = session

    suspend fun deleteFavourite(restaurantId: Int): Flow<Outcome<Unit>> = flow {
        // Emitted before the call, so collectors see a value even while the request is still
        // running.
        emit(Outcome.Empty)

        // The Int id is widened to Long for the API, so any Int value passes through unchanged.
        val response = apiService.removeFavoriteRestaurant(
            userId = sessionHolder.getUserId(),
            restaurantId = restaurantId.toLong()
        )

        // An exception thrown by the call is not caught here and reaches the collector instead.
        emit(response.toResult())
    }
}
