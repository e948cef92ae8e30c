package net.fendevik.feature.home

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.ui.domain.model.restaurant.Restaurant

/**
 * Builds the paged restaurants flow around the user's stored location,
 * falling back to a default location when none is stored.
 */
class RestaurantsPagingRepository(
    private val localUserSource: UserSource,
    private val remoteListByPartnerTypeSource: RemoteListByPartnerTypeSource,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun loadRestaurantsPage(
        partnerTypeId: Int,
        filterTags: List<FilterTag>,
    ): Flow<PagingData<Restaurant>> {

        // first() suspends until the user source emits once. A null token or coordinate falls back
        // to the fixed pair below.
        val location = localUserSource.observeLocation().first()
        val latitude = location?.latitude ?: 24.74362543820987
        val longitude = location?.longitude ?: 46.703746033902846
        val pagingSourceFactory = {
            RestaurantsByPartnerTypePagingSource(
            remoteListByPartnerTypeSource = remoteListByPartnerTypeSource,
            partnerTypeId = partnerTypeId,
            latitude = latitude,
            longitude = longitude,
            filterTags = filterTags
        )
        }

        // initialLoadSize equals pageSize, so the first load is one 50-item page. The next page is
        // requested when within one item of the end.
        val pager = Pager(
            config = PagingConfig(
                pageSize = 50,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = 50
            ),
            pagingSourceFactory = pagingSourceFactory
        ).flow

        // flowOn moves the paging work and the per-item mapping upstream of it onto ioDispatcher.
        return pager.map { pagingData -> pagingData.map(RestaurantItemMappingContinuation()) }
            .flowOn(ioDispatcher)
    }
}
