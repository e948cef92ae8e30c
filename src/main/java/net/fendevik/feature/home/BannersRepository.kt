/*
 * Builds a paged stream of restaurants for one banner type near the user's stored position. It
 * reads the current location once and falls back to fixed coordinates. It then gives the page,
 * banner type and coordinates to RemoteBannersRequest, which the Pager uses as its paging source.
 * Each loaded item is mapped with toRestaurant, and the work runs on ioDispatcher.
 */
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

class BannersRepository(
  val localUserSource: UserSource,
  val remoteBannersSource: HomeApiDependencies,
  val ioDispatcher: CoroutineDispatcher
) {
  suspend fun loadRestaurantsPager(
    page: Int,
    bannerType: String
  ): Flow<PagingData<Restaurant>> {
    // A missing location or coordinate uses the default.
    val location = localUserSource.observeLocation().first()
    val latitude = location?.latitude ?: DEFAULT_LATITUDE
    val longitude = location?.longitude ?: DEFAULT_LONGITUDE
    // The Pager calls this factory again on each invalidation, but the coordinates are captured
    // now, so a later location change needs a new call to loadRestaurantsPager.
    val pagingSource = { RemoteBannersRequest(remoteBannersSource, page, bannerType, latitude, longitude) }
    // The first load and each later page ask for 50 items, and the next page is fetched when the
    // list is within one item of its end. With placeholders off, the item count only covers loaded
    // items.
    return Pager(
        config =
          PagingConfig(
            pageSize = PAGE_SIZE,
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = PAGE_SIZE
          ),
        pagingSourceFactory = pagingSource
      )
      .flow
      .map { pagingData -> pagingData.map { it.toRestaurant() } }
      .flowOn(ioDispatcher)
  }

  companion object {
    private const val PAGE_SIZE = 50
    private const val DEFAULT_LATITUDE = 24.74362543820987
    private const val DEFAULT_LONGITUDE = 46.703746033902846
  }
}
