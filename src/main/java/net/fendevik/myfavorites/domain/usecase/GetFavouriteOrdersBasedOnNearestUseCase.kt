/*
 * Loads the user's favourite restaurants as a flow of Outcome lists, emitting Empty first.
 * FeatureFlags.isRemoteFeature11 picks the endpoint. When it is off, getFavoriteOrders is queried
 * with the session user id and the current coordinates as strings. When it is on,
 * getAllFavoriteOrders is called with no arguments. Both paths map each item with
 * toFavouriteCartRestaurant, drop items that map to null and set nowWorking from
 * checkIfOpenBasedOnShifts.
 */
package net.fendevik.myfavorites.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.domain.model.FavouriteCartRestaurant

class GetFavouriteOrdersBasedOnNearestUseCase(
    private val apiService: FavoritesApi,
    private val session: SessionV2,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase
) {
     suspend operator fun invoke() = catchMappingErrors(flow<Outcome<List<FavouriteCartRestaurant>>> {
        emit(Outcome.Empty)
        // The flag is read every time the flow is collected, so a change between collections
        // switches the endpoint.
        if (!FeatureFlags.isRemoteFeature11) {
             val result = apiService.getFavoriteOrders(
                 userId = session.getUserId(),
                 latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                 longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString()

             ).toResult()
             if (result is Outcome.Success) {
                 // For example, three items where one maps to null give a two-element list, each
                 // with nowWorking set.
                 emit(Outcome.Success(result.data.mapNotNull {
                     it.toFavouriteCartRestaurant()?.apply { nowWorking = checkIfOpenBasedOnShifts() }
                 }))
             } else {
                 // toResult gives only Success or Failure.
                 emit(result as Outcome.Failure)
             }
         }else{
             val result = apiService.getAllFavoriteOrders().toResult()
             if (result is Outcome.Success) {
                 emit(Outcome.Success(result.data.mapNotNull {
                     it.toFavouriteCartRestaurant()?.apply { nowWorking = checkIfOpenBasedOnShifts() }
                 }))
             } else {
                 // toResult gives only Success or Failure.
                 emit(result as Outcome.Failure)
             }
         }

    })
}
