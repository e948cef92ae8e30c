/*
 * Looks up nearby restaurants and owns a search paging source. execute asks for page 0 with a page
 * size of 1 for an attribute group. It maps the first restaurant in the result to a
 * MenuRestaurant. createPagingSource must run before getPagingData, because getPagingData reads a
 * lateinit field that only createPagingSource assigns.
 */
package net.fendevik.searchresults.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.restaurants.data.remote.model.request.SearchRestaurantsByTypeReqBody
import net.fendevik.restaurants.data.remote.model.response.GeneralRestaurantsResponseDto
import net.fendevik.searchresults.data.remote.SearchPagingSource

class SearchNearestRestaurantsByTypeUseCase(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2) {

    /**
     * Emits Empty first. It then emits the request's Empty or Failure outcome unchanged, or a
     * Success wrapping a single MenuRestaurant.
     */
    fun execute(attributeGroupId: Int): Flow<Outcome<MenuRestaurant>> =
        flow<Outcome<MenuRestaurant>> {
            emit(Outcome.Empty)
            val response =
                apiV3ServiceApi.searchNearestRestaurantsByAttributeGroup(
                    session.getUserId(),
                    page = 0,
                    pageSize = 1,
                    attributeGroupId = attributeGroupId,
                    latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                    longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString()
                ).toResult()
            when (response) {
                is Outcome.Empty,
                is Outcome.Failure -> {
                    emit(response)
                    return@flow
                }

                is Outcome.Success -> {
                    // first() throws when the catalog holds no restaurants. That exception and any
                    // thrown by toRestaurantsCatalogOrThrow are raised inside the flow, upstream
                    // of catchMappingErrors.
                    val data =
                        (response.data as GeneralRestaurantsResponseDto).toRestaurantsCatalogOrThrow().restaurants.first().toMenuRestaurant()
                    emit(Outcome.Success(data))
                }
            }
        }.catchMappingErrors()

    /**
     * Replaced on every createPagingSource call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var restaurantsPagingSource: SearchPagingSource


    /**
     * Returns the pages flow of whichever source was created most recently, not of any earlier
     * one.
     */
    fun getPagingData() = restaurantsPagingSource.pagesFlow

    /**
     * The user id is read once here and stays fixed for the life of the returned source. When
     * includeUserId is false, an empty string is passed instead.
     */
    fun createPagingSource(request: SearchRestaurantsByTypeReqBody, includeUserId: Boolean = true): SearchPagingSource {
        val userId = if (includeUserId) session.getUserId() else ""
        restaurantsPagingSource = SearchPagingSource(apiV3ServiceApi, request, mGetCurrentLocationUseCase, userId)
        return restaurantsPagingSource
    }

}
