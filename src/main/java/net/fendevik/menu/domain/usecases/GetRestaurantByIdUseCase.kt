/*
 * Fetches one restaurant's page for the user's current position as a flow. It emits Outcome.Empty
 * first, then reads latitude and longitude, queries the nearest-restaurants endpoint by restaurant
 * id and emits the mapped result.
 */
package net.fendevik.menu.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.restaurants.domain.model.RestaurantPage

class GetRestaurantByIdUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase
) {

    suspend operator fun invoke(id: Int): Flow<Outcome<RestaurantPage>> {
        return flow {
            emit(Outcome.Empty)
            val latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude
            val longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude

            val response = apiV3ServiceApi.searchNearestRestaurantsByRestaurantId(
                restaurantId = id,
                latitude = latitude,
                longitude = longitude
            )

            // Only Success is mapped to RestaurantPage; Failure and Empty pass through unchanged.
            // Exceptions from the location read or the request reach the collector.
            val result: Outcome<RestaurantPage> = when (val outcome = response.toResult()) {
                is Outcome.Success -> Outcome.Success(outcome.data.toRestaurantsCatalog())
                is Outcome.Failure -> outcome
                is Outcome.Empty -> outcome
            }

            emit(result)
        }
    }
}
