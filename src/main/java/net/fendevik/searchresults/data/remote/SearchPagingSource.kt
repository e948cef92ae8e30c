/*
 * Loads pages of nearby restaurants for a search, using the banner query when the request has no
 * attribute group id and the attribute-group query otherwise. Each load sends the user's current
 * coordinates and maps the response items to HomeRestaurant. It also drops a leading item that
 * repeats the previous page's last restaurant. After each successful page, the total restaurant
 * count is published through pagesFlow. Keys are zero-based page numbers.
 */
package net.fendevik.searchresults.data.remote

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.MutableStateFlow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.restaurants.data.remote.model.request.SearchRestaurantsByTypeReqBody
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.model.LocationException

class SearchPagingSource(
    private val apiV3ServiceApi: MainApi,
    private val request: SearchRestaurantsByTypeReqBody,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val userId: String,
) : PagingSource<Int, HomeRestaurant>() {
    /**
     * Carries over between load calls on this instance, so the duplicate check compares against
     * whichever page loaded last.
     */
    private var lastRestaurantId: Int? = null
    /**
     * Starts at 0 and then holds totalNumberOfRestaurants from the latest successful response.
     */
    val pagesFlow = MutableStateFlow(0)
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeRestaurant> {
        return try {
            // The initial load has no key, so it starts at page 0.
            val pageNumber = params.key ?: 0
            val response = if (request.attributeGroupId == null) apiV3ServiceApi.searchNearestRestaurantsByBanner(
                userId = userId,
                page = pageNumber,
                pageSize = request.pageSize,
                bannerId = request.bannerId!!,
                bannerType = request.bannerType,
                latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString(),
            )
            else apiV3ServiceApi.searchNearestRestaurantsByAttributeGroup(
                userId = userId,
                page = pageNumber,
                pageSize = request.pageSize,
                attributeGroupId = request.attributeGroupId!!,
                latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString(),
                longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString(),
            )
            if (response.isSuccessful) {
                val responseData = response.body()!!
                if (responseData.restaurantList.isEmpty()) {
                    // An empty list ends paging with an error rather than an empty page, so the
                    // nextKey below is always pageNumber + 1.
                    return LoadResult.Error(LocationException("EMPTY_LIST"))
                }

                LoadResult.Page(
                    data = responseData.restaurantList.mapNotNull { it.toHomeRestaurant() }
                        .run {
                            var temp = this
                            // Drop the first item when it repeats the last restaurant of the previous page
                            if (lastRestaurantId != null&&temp.firstOrNull()?.restaurantId==lastRestaurantId) {
                                // For example, if the last page ended with id 42, a new page with
                                // ids [42, 43, 44] becomes [43, 44].
                                temp = temp.toMutableList().apply {
                                    removeAt(0)
                                }
                            }
                            // If filtering leaves the page empty, the previous id is kept for the
                            // next comparison.
                            if (temp.isNotEmpty()) {
                                lastRestaurantId = temp.last().restaurantId
                            }
                            temp
                        },
                    nextKey = if (responseData.restaurantList.isNotEmpty()) pageNumber + 1 else null,
                    prevKey = if (pageNumber > 0) pageNumber - 1 else null
                ).also { pagesFlow.value = responseData.totalNumberOfRestaurants }
            } else {
                // HTTP 400 is reported as a LocationException with no message, and every other
                // failure code as a plain Exception.
                if (response.code() == 400) return LoadResult.Error(
                    LocationException()
                )
                return LoadResult.Error(Exception())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("TAG", "load: $Unit")
            // Any exception thrown above, including from the location lookup or the non-null
            // assertions, becomes an error result instead of propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * Recovers the number of the page nearest the anchor, e.g. a prevKey of 2 gives 3. With no
     * anchor it returns null, so refresh restarts at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, HomeRestaurant>): Int? {
        return state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.prevKey?.plus(1) ?: state.closestPageToPosition(
                position
            )?.nextKey?.minus(1)
        }
    }
}
