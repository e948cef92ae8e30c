/*
 * Produces a flow that finds one restaurant for a banner near the user's current position and
 * exposes it as a MenuRestaurant. Each collection first emits Outcome.Empty, then reads the
 * coordinates and emits the outcome of the banner search that loadRestaurant maps. The whole flow
 * is wrapped by catchMappingErrors.
 */
package net.fendevik.restaurants.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.menu.domain.model.MenuRestaurant

class GetSingleRestaurantByBannerUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
) {
    suspend operator fun invoke(
        bannerId: Int,
        bannerType: String,
    ): Flow<Outcome<MenuRestaurant>> {
        return flow {
            // Collectors get Outcome.Empty before the location lookup and the network request
            // begin.
            emit(Outcome.Empty)
            // The flow is cold, so the location is read again on every collection.
            val location = mGetCurrentLocationUseCase.getCurrentLatLng()
            emit(loadRestaurant(bannerId, bannerType, location.latitude, location.longitude))
        }.catchMappingErrors()
    }

    /**
     * Maps only the success payload. Failure and Empty outcomes are returned unchanged to the
     * flow.
     */
    private suspend fun loadRestaurant(
        bannerId: Int,
        bannerType: String,
        lat: Double,
        lng: Double,
    ): Outcome<MenuRestaurant> {
        // Page 0 and page size 1 request a single restaurant; coordinates are sent as Double
        // strings, so 24.7 becomes "24.7".
        val result = apiV3ServiceApi.searchNearestRestaurantsByBanner(
            page = 0,
            pageSize = 1,
            bannerId = bannerId,
            bannerType = bannerType,
            latitude = lat.toString(),
            longitude = lng.toString(),
        )
            .toResult()
        // Only the first restaurant returned for the banner is used
        return when (result) {
            is Outcome.Success -> Outcome.Success(result.data.toRestaurantsCatalog().restaurants.first().toMenuRestaurant())
            is Outcome.Failure -> result
            is Outcome.Empty -> result
        }
    }
}
