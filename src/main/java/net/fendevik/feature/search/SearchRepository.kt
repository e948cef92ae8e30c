/*
 * Builds a paged flow of restaurant search results for the current user and location.
 * searchRestaurants reads one snapshot of the stored location and user, then passes them with the
 * query and partner type to a factory supplied by the caller whenever the Pager needs a new paging
 * source. Restaurants that are not working now are dropped from every page, and the upstream
 * paging work runs on the injected dispatcher.
 */
package net.fendevik.feature.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.cache.data.local.source.user.UserSource
import kotlinx.coroutines.flow.map
import androidx.paging.filter
import net.fendevik.core.ui.domain.model.restaurant.Restaurant

class SearchRepository(
    val localUserSource: UserSource,
    private val remoteSearchSource: RemoteSearchSource,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Binds the repository's own remote source as the factory's first argument, so callers never
     * pass it themselves.
     */
    private fun createPagingSource(
        pagingSourceFactory: (RemoteSearchSource, String, String, Int, Double, Double) -> PagingSource<Int, Restaurant>,
        userId: String, query: String, partnerTypeId: Int, lat: Double, lng: Double,
    ) = pagingSourceFactory(remoteSearchSource, userId, query, partnerTypeId, lat, lng)

    /**
     * Location and user are taken once, from the first emission of each, so a later change does
     * not reach this flow and needs a new call. Pages hold 50 items, and the next page loads when
     * scrolling comes within one item of the end.
     */
    suspend fun searchRestaurants(
        query: String,
        partnerTypeId: Int,
        pagingSourceFactory: (RemoteSearchSource, String, String, Int, Double, Double) -> PagingSource<Int, Restaurant>,
    ): Flow<PagingData<Restaurant>> {
        // --- Data Retrieval ---
        // Fetch necessary user data from the local source.
        val location = localUserSource.observeLocation().first()
        // These coordinates are used only when no location is stored.
        val userLatitude = location?.latitude ?: 24.74362543820987
        val userLongitude = location?.longitude ?: 46.703746033902846
        val user = localUserSource.observeUser().first()
        // With no stored user, an empty id goes to the factory unchanged.
        val userId = user?.userId?.toString() ?: ""

        // --- Pager Configuration ---
        val pager = Pager(
            config = PagingConfig(
                pageSize = 50,
                enablePlaceholders = false,
                prefetchDistance = 1,
                initialLoadSize = 50,
            ),
            pagingSourceFactory = {
                createPagingSource(
                    pagingSourceFactory,
                    userId,
                    query,
                    partnerTypeId,
                    userLatitude,
                    userLongitude,
                )
            },
        )
        // Filtering runs after each page loads, so a page of 50 may show fewer rows. flowOn moves
        // loading and filtering onto ioDispatcher.
        return pager.flow.filterOpenRestaurants().flowOn(ioDispatcher)
    }
}

/** Keeps only the restaurants that are working now. */
private fun Flow<PagingData<Restaurant>>.filterOpenRestaurants(): Flow<PagingData<Restaurant>> =
    map { pagingData -> pagingData.filter { it.isNowWorking } }
