/*
 * Fetches one favourite restaurant's details for the user's current position as a flow of Outcome
 * values. The flow emits Empty first, then either the mapped CartRestaurant or the API's
 * non-success Outcome unchanged. The whole flow is wrapped by catchMappingErrors.
 */
package net.fendevik.myfavorites.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class GetFavoriteOrderDetailsUseCase(
    private val apiService: FavoritesApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
) {
    suspend operator fun invoke(restaurantId:Int)= catchMappingErrors(flow<Outcome<CartRestaurant?>> {
        emit(Outcome.Empty)
        // getCurrentLatLng is called twice, once for longitude and once for latitude, so the two
        // coordinates come from separate calls.
        val result = apiService.getFavoriteRestaurantDetails(
            restaurantId = restaurantId,
            longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude,
            latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude
        ).toResult(networkErrors = NetworkErrors.DETAIL)
        // Only Success is transformed, through toCartRestaurant, and its value may be null.
        when (result) {
            is Outcome.Success -> emit(Outcome.Success(result.data.toCartRestaurant()))
            is Outcome.Failure -> emit(result)
            is Outcome.Empty -> emit(result)
        }
    })
}
