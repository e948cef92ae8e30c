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
import net.fendevik.core.ui.presentation.data.UiRestaurant

class SearchRepository(
    private val localUserSource: UserSource,
    private val remoteSearchSource: RemoteSearchSource,
    private val ioDispatcher: CoroutineDispatcher,
) {

    private fun createPagingSource(
        pagingSourceFactory: (RemoteSearchSource, String, String, Int, Double, Double) -> PagingSource<Int, UiRestaurant>,
        userId: String, query: String, page: Int, lat: Double, lng: Double,
    ) = pagingSourceFactory(remoteSearchSource, userId, query, page, lat, lng)

    /**
     * Location and user are read once per call, so every paging source this pager creates reuses
     * them.
     */
    suspend fun searchRestaurants(
        query: String,
        page: Int,
        pagingSourceFactory: (RemoteSearchSource, String, String, Int, Double, Double) -> PagingSource<Int, UiRestaurant>,
    ): Flow<PagingData<UiRestaurant>> {
        // --- Data Retrieval ---
        // Fetch necessary user data from the local source.
        val userLatitude = localUserSource.observeToken().first()?.latitude ?: 24.74362543820987
        // The token is read a second time here.
        val userLongitude = localUserSource.observeToken().first()?.longitude ?: 46.703746033902846
        val user = localUserSource.observeUser().first()
        // An empty string is sent when no user is stored.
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
                    page,
                    userLatitude,
                    userLongitude,
                )
            },
        )
        // Loading and filtering run on ioDispatcher.
        return pager.flow.filterOpenRestaurants().flowOn(ioDispatcher)
    }
}
