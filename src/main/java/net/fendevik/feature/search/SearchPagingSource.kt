/*
 * Loads restaurant search results page by page, keyed by a zero-based page index. Subclasses
 * supply fetchPage; load hands it to loadPage, which builds the neighbour keys or turns any thrown
 * error into a logged error result.
 */
package net.fendevik.feature.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import timber.log.Timber

abstract class SearchPagingSource : PagingSource<Int, Restaurant>() {
    abstract suspend fun fetchPage(page: Int): List<Restaurant>

    override fun getRefreshKey(state: PagingState<Int, Restaurant>): Int? {
        val anchorPos = state.anchorPosition ?: return null

        // Recovers the page holding the anchor: a neighbouring page with prevKey 2 gives 3,
        // otherwise nextKey 4 gives 3. Returns null when there is no anchor or the closest page
        // has neither key.
        state.closestPageToPosition(anchorPos)?.prevKey?.let { return it + 1 }
        state.closestPageToPosition(anchorPos)?.nextKey?.let { return it - 1 }

        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Restaurant> {
        return loadPage(params, ::fetchPage)
    }

    companion object {
        private const val PAGE_SIZE = 50

        private suspend fun loadPage(
            loadParams: LoadParams<Int>,
            searchMethod: suspend (Int) -> List<Restaurant>
        ): LoadResult<Int, Restaurant> {
            // A null key, as on the first load, starts at page 0.
            val pageIndex = loadParams.key ?: 0
            return try {
                val response = searchMethod(pageIndex)
                // A page shorter than PAGE_SIZE ends paging. prevKey is null only at page 0, so
                // earlier pages can load backward.
                LoadResult.Page(
                    response,
                    if (pageIndex == 0) null else pageIndex - 1,
                    if (response.size < PAGE_SIZE) null else pageIndex + 1
                )
            } catch (exception: Throwable) {
                Timber.e(exception)
                LoadResult.Error(exception)
            }
        }
    }
}
