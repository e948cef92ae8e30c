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

class CategoriesRepository(
    private val remoteCategoriesSource: RestaurantsRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher,
    private val localUserSource: UserSource,
) {

    /**
     * The stored location is read once, when this is called. Every page and every refresh reuses
     * those coordinates, so a later change of location needs a new call. Each refresh gets a new
     * RestaurantsPagingSource from the factory.
     */
    suspend fun getCategoriesPagingFlow(
        categoryId: Int,
    ): Flow<PagingData<Restaurant>> {
        // Fallback coordinates are used when no location is stored
        val location = localUserSource.observeLocation().first()
        val latitude = location?.latitude ?: 24.74362543820987
        val longitude = location?.longitude ?: 46.703746033902846
        // The first load and every later page each ask for 50 items. With prefetchDistance 1, the
        // next page is requested only when the last loaded item comes into view.
        return Pager(
            config = PagingConfig(
                pageSize = 50,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = 50,
            ),
            pagingSourceFactory = {
                RestaurantsPagingSource(
                    remoteCategoriesSource = remoteCategoriesSource,
                    filterType = categoryId,
                    latitude = latitude,
                    longitude = longitude,
                )
            },
        ).flow.map {
            // Because flowOn is applied after this map, the mapping runs on ioDispatcher.
            it.map { dto -> dto.toRestaurant() }
        }.flowOn(ioDispatcher)
    }

}
