/*
 * Runs a text search for restaurants near the device's current location and streams the result as
 * a cold Flow. Each collection emits Outcome.Empty first, then calls one of two API endpoints
 * chosen by a feature flag and converts the response with toResult. On success it maps the DTO to
 * a RestaurantPage and recomputes each restaurant's new and open flags. Failure and Empty outcomes
 * pass through unchanged.
 */
package net.fendevik.searchresults.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.RestaurantPage
import net.fendevik.restaurants.data.remote.model.response.GeneralRestaurantsResponseDto
import net.fendevik.searchresults.data.remote.model.request.SearchNearestRestaurantsReqBody

class SearchNearestRestaurantsUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2
) {
    suspend operator fun invoke(body: SearchNearestRestaurantsReqBody,
                        isUserIdRequired: Boolean = true
    ): Flow<Outcome<RestaurantPage>> =
        flow {
            // Empty is emitted before any lookup or network call, so every collector receives it
            // first.
            emit(Outcome.Empty)
            // When isUserIdRequired is false, the request carries an empty userId instead of the
            // session's id.
            val sessionToken = if (isUserIdRequired) session.getUserId() else ""
            val latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString()
            // Latitude and longitude come from separate getCurrentLatLng calls and are sent to the
            // API as strings.
            val longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString()

            // A set flag selects the V2 endpoint; both endpoints take identical arguments.
            val result = if (!FeatureFlags.isRemoteFeature56) {
                apiV3ServiceApi.searchNearestRestaurants(
                    userId = sessionToken,
                    page = body.page,
                    pageSize = body.pageSize,
                    searchText = body.searchText,
                    latitude = latitude,
                    longitude = longitude
                )
            }else{
                apiV3ServiceApi.searchNearestRestaurantsV2(
                    userId = sessionToken,
                    page = body.page,
                    pageSize = body.pageSize,
                    searchText = body.searchText,
                    latitude = latitude,
                    longitude = longitude
                )
            }.toResult()
            val response: Outcome<RestaurantPage> = when (result) {
                is Outcome.Success -> Outcome.Success(
                    (result.data as GeneralRestaurantsResponseDto)
                        .toRestaurantsCatalog().apply {
                            // isNewRestaurant and nowWorking are overwritten in place on the
                            // mapped page before it is emitted.
                            restaurants.forEach { restaurant ->
                                restaurant.isNewRestaurant = restaurant.checkIfNewRestaurant()
                                restaurant.nowWorking = restaurant.checkIfOpenBasedOnShifts()
                            }
                        }
                )
                is Outcome.Failure -> result
                is Outcome.Empty -> result
            }
            emit(response)
        }
}
