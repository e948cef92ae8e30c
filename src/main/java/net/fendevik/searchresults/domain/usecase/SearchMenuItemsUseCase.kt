/*
 * Searches nearby menu items for a text query and returns a cold flow of Outcome values. The flow
 * emits an Empty marker first. It then passes on the request's own Empty or Failure outcome, or
 * emits a Success holding a restaurants catalog that has been enriched on the client side.
 * Location comes from the current-location use case, and the user id comes from the session.
 */
package net.fendevik.searchresults.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.restaurants.data.remote.model.request.SearchRestaurantsByTypeReqBody
import net.fendevik.restaurants.data.remote.model.response.GeneralRestaurantsResponseDto

class SearchMenuItemsUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2
) {
    /**
     * Nothing runs until the returned flow is collected, and each new collection sends the request
     * again.
     */
    suspend operator fun invoke(body: SearchRestaurantsByTypeReqBody, includeUserId: Boolean = true) = flow {
        emit(Outcome.Empty)
        // When includeUserId is false, the session is not read and an empty string is passed in
        // the user id position.
        val userId = if (includeUserId) session.getUserId() else ""
        val response =
            apiV3ServiceApi.searchNearestMenuItems(
                userId,
                page = body.page,
                pageSize = body.pageSize,
                searchText = body.searchText,
                latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString()
            ).toResult()
        // Empty and Failure are re-emitted and end the flow, so a collector sees at most two
        // emissions in every case.
        when (response) {
            is Outcome.Empty,
            is Outcome.Failure -> {
                emit(response)
                return@flow
            }

            is Outcome.Success -> {
                val data = (response.data as GeneralRestaurantsResponseDto)
                    .toRestaurantsCatalog()
                // Each menu item takes its restaurant's currency
                data.restaurants.forEach {
                    it.menuItems.map { item -> item.currency = it.currency }
                }
                // Each restaurant's isNewRestaurant and nowWorking flags are recomputed from its
                // own data before the catalog is emitted.
                data.restaurants.map { restaurant ->
                    restaurant.isNewRestaurant = restaurant.checkIfNewRestaurant()
                    restaurant.nowWorking = restaurant.checkIfOpenBasedOnShifts()
                }
                emit(Outcome.Success(data))
            }
        }
    }
}
