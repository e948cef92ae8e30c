/*
 * Runs a catalog search for nearby menu items as a cold flow of Outcome values. When the flow is
 * collected, it first emits Outcome.Empty, then calls MainApi with paging, the search text and the
 * current coordinates. It converts the reply through toResult and, on success, enriches the
 * catalog before emitting it; failure and empty results pass through unchanged. The session
 * supplies the user id only when the call is a search request.
 */
package net.fendevik.searchresults.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.restaurants.data.remote.model.request.SearchRestaurantsByTypeReqBody

class SearchMenuItemsFromCatalogUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2
) {

    suspend fun fetchMenuItems(
        body: SearchRestaurantsByTypeReqBody,
        isSearchRequest: Boolean = true
    ): Flow<Outcome<*>> = flow {
        // Emitted before the network call, so collectors always get Outcome.Empty first and then
        // exactly one final outcome.
        emit(Outcome.Empty)

        // Non-search requests send an empty user id instead of the session's id.
        val userId = if (isSearchRequest) session.getUserId() else ""
        val result =
            apiV3ServiceApi.searchNearestItems(
                userId,
                body.page,
                body.pageSize,
                body.searchText,
                latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString(),
            ).toResult()
        val outcome = when (result) {
            is Outcome.Success -> {
                val catalogResponseData = result.data.toCatalogResponse()

                // Menu items inherit the currency of the restaurant they belong to
                catalogResponseData.content.restaurants.forEach { restaurantData ->
                    restaurantData.menuItems.forEach { menuItem ->
                        menuItem.currency = restaurantData.currency
                    }
                }
                // Runs after the currency pass. Each restaurant's new and open flags are
                // recomputed from its own checks, overwriting whatever the response carried.
                catalogResponseData.content.restaurants.forEach { restaurantData ->
                    restaurantData.isNewRestaurant = restaurantData.checkIfNewRestaurant()
                    restaurantData.nowWorking = restaurantData.checkIfOpenBasedOnShifts()
                }

                Outcome.Success(catalogResponseData)
            }
            is Outcome.Failure, is Outcome.Empty -> result
        }

        return@flow emit(outcome)
    }
}
