/*
 * Paging source that loads reel pages from the remote API and tracks the backend page number apart
 * from the keys it gives Paging. Each successful load starts a background job that passes the
 * returned reels to ThumbnailSaver. That job runs on a scope which is cancelled when the source is
 * invalidated. The paging key grows by one per load, while the backend page can jump back when the
 * server reports a different page.
 */
package net.fendevik.feature.reels

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.isNetworkAvailable
import net.fendevik.feature.reels.data.remote.dto.getReels.ReelResponseDto
import net.fendevik.feature.reels.presentation.data.ReelSpot
import timber.log.Timber

internal class ReelsPagingSource(
    internal val context: Context,
    private val remoteReelsSource: ReelsEventsApi,
    private val categoryId: String?,
    private val searchTerm : String?,
    private val sessionId : String?,
    private val spot: ReelSpot?,
    ioDispatcher: CoroutineDispatcher,
    private val prioritizedVideoId: String? = null
) : PagingSource<Int, ReelResponseDto>() {

    /**
     * With SupervisorJob, one failed thumbnail job does not cancel the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    init {
        registerInvalidatedCallback { scope.cancel() }
    }

    /**
     * load requests this counter, not params.key.
     */
    private var backendPage = 1
    private var pagingPage = 1

    override fun getRefreshKey(state: PagingState<Int, ReelResponseDto>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // For example, an anchor page with prevKey 2 gives 3, and a first page with no prevKey and
        // nextKey 2 gives 1.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReelResponseDto> {
        try {
            val data = remoteReelsSource.getReels(categoryId,
                searchTerm,
                sessionId,
                spot,
                backendPage,
                params.loadSize,
                prioritizedVideoId
            )
            val list = data.reels ?: emptyList()
            // If the server answers with a different page than requested, its reels are dropped,
            // and this load returns an empty page.
            val resultList = if(data.currentPage == backendPage) list else emptyList()
            resultList.saveThumbnails()
            val prevKey = if(pagingPage == 1) {
                null
            } else {
                pagingPage.minus(1)
            }
            Timber.d("Loaded page = $backendPage(backend), $pagingPage(paging3), with load size = ${params.loadSize}, fetched reels = ${resultList.size}")
            // For example, if page 3 is requested and currentPage is 1, the next request is page
            // 1, or page 1 when no page was reported.
            backendPage = if(data.currentPage == backendPage) backendPage + 1 else data.currentPage ?: 1
            pagingPage++
            // An empty first page or an empty server response ends paging; later pages emptied by a
            // page mismatch still get a next key
            val nextKey = if(list.isEmpty() || (resultList.isEmpty() && (params.key ?: 1) == 1)) {
                null
            } else {
                pagingPage
            }

            return LoadResult.Page(resultList, prevKey, nextKey)
        } catch (e: Throwable) {
            Timber.e(e)
            return LoadResult.Error(e)
        }
    }

    private fun List<ReelResponseDto>.saveThumbnails() {
        scope.launch {
            val saver = ThumbnailSaver(this@saveThumbnails, this@ReelsPagingSource)
            saver()
        }
    }

    internal fun getVideoThumbnail(reel: ReelResponseDto): Bitmap? {
        var bitmap: Bitmap? = null
        // Without a network connection it returns null at once.
        if(context.isNetworkAvailable()) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(reel.videoUrl, HashMap())
                // The thumbnail is the sync frame closest to time 0; any exception leaves it null.
                bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)

            } catch (e: Exception) {

                e.printStackTrace()

            } finally {

                retriever?.release()

            }

        }

        return bitmap
    }
}
