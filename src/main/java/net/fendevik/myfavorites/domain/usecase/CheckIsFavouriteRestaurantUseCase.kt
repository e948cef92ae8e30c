/*
 * Builds a cold flow that asks the remote API whether the session's user has the given restaurant
 * as a favourite, emitting Outcome.Empty first and then the converted response.
 */
package net.fendevik.myfavorites.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2

/**
 * Use case for checking if a restaurant is favourite.
 */
class CheckIsFavouriteRestaurantUseCase(
    apiV3ServiceApi: MainApi,
    session: SessionV2,
) {

    private val apiService = apiV3ServiceApi
    private val sessionHolder = session

    suspend fun checkIsFavourite(restaurantId: Int): Flow<Outcome<Boolean>> = flow {
        // Collectors get Outcome.Empty before the request runs; each new collection repeats the
        // request.
        emit(Outcome.Empty)

        // The user id is read when the flow is collected, not when the use case is built.
        val response = apiService.isFavoriteRestaurant(
            userId = sessionHolder.getUserId(),
            restaurantId = restaurantId.toLong()
        )

        emit(response.toResult())
    }
}
