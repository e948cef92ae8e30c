/*
 * Serves the user's favourite restaurants to the Paging library, keyed by a zero-based page index.
 * Each load sends the session user id and the current coordinates to the API, then maps the
 * entries to HomeRestaurant and drops any that map to null. getRefreshKey recovers a page index
 * from the keys of neighbouring pages.
 */
package net.fendevik.myfavorites.data.remote

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.restaurants.domain.model.HomeRestaurant

class FavouritePagingSource(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2

) : PagingSource<Int, HomeRestaurant>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeRestaurant> {
        try {
            // A null key, as on the first load, means page 0.
            val page = params.key ?: 0
            val userId = session.getUserId()

            val latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude.toString()
            val longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude.toString()

            // Page size is fixed at 100, whatever params.loadSize asks for.
            val response = apiV3ServiceApi.getFavoriteRestaurants(userId, page, 100, latitude, longitude)

            if (response.isSuccessful) {
                var prevKey: Int? = null
                var nextKey: Int? = null

                // Page 0 has no previous key, and forward paging ends after the first page that
                // comes back empty.
                if (page > 0)
                    prevKey = page - 1
                if (response.body()?.restaurantList!!.isNotEmpty())
                    nextKey = page + 1
                return LoadResult.Page(
                    data = response.body()?.restaurantList?.mapNotNull { it.toHomeRestaurant() }!!,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } else {
                return LoadResult.Error(Exception())
            }
        } catch (e: Exception) {
            // Any exception, from the location lookup through the mapping, becomes
            // LoadResult.Error.
            e.printStackTrace()
            Log.d("TAG", "load: " + Unit)
            return LoadResult.Error(e)
        }
    }

    /**
     * Rebuilds the nearest page's key from a neighbour: prevKey 2 gives 3, and prevKey null with
     * nextKey 1 gives 0.
     */
    override fun getRefreshKey(state: PagingState<Int, HomeRestaurant>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

}
