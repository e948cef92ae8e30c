package net.fendevik.feature.reels

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.feature.reels.presentation.data.ReelSpot

/**
 * The reels data the reels features share: the reels endpoint, paged for the reels screen (a spot's
 * reels, or a restaurant's or a chosen reel's, that reel first), and the user's location that reel
 * events are sent with.
 */
class ReelsPagerRepository internal constructor(
    internal val context: Context,
    internal val remoteReelsSource: ReelsEventsApi,
    internal val localUserSource: UserSource,
    internal val ioDispatcher: CoroutineDispatcher,
) {
    fun getReelsPager(spot: ReelSpot): Flow<PagingData<UIReel>> = pager(null, null, spot)

    fun getSelectedReel(restaurantId: String?, branchId: String?, reelId: String?): Flow<PagingData<UIReel>> =
        pager(restaurantId, branchId, ReelSpot.Restaurant, reelId)

    @Suppress("UNCHECKED_CAST")
    private fun pager(restaurantId: String?, branchId: String?, spot: ReelSpot, reelId: String? = null): Flow<PagingData<UIReel>> =
        MappedFlow(
            Pager(PagingConfig(pageSize = PAGE_SIZE)) {
                ReelsPagingSource(context, remoteReelsSource, null, restaurantId, branchId, spot, ioDispatcher, reelId)
            }.flow
        ) as Flow<PagingData<UIReel>>

    private companion object {
        const val PAGE_SIZE = 10
    }
}
