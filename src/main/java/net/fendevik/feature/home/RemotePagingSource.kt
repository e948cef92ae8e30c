/*
 * Base paging source keyed by a zero-based page index. Subclasses supply fetchPage, and load wraps
 * its result in a page or in an error. Failures are logged and mapped to HomeException kinds:
 * network status codes pick between location, no-restaurant, server and general errors, and a lost
 * connection gives NoInternetError.
 */
package net.fendevik.feature.home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import net.fendevik.core.common.data.FendevikError
import timber.log.Timber

abstract class RemotePagingSource<T : Any> : PagingSource<Int, T>() {
    abstract suspend fun fetchPage(page: Int): List<T>

    /**
     * Refresh uses the page nearest the anchor: its prevKey + 1, or else its nextKey − 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { anchorPosition: Int ->
            state.closestPageToPosition(anchorPosition = anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition = anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // The first load has a null key and starts at page 0.
        val page: Int = params.key ?: 0
        val data: List<T> = try {
            fetchPage(page = page)
        } catch (e: Throwable) {
            Timber.e(e)
            // For example, 404 gives LocationNotSupportedError, 0 gives NoRestaurantsError, 500
            // gives ServerError, and 503 gives GeneralError. A null status code also gives
            // GeneralError.
            val error: HomeException = when (e) {
                is FendevikError.Network -> {
                    val code: Int? = e.statusCode
                    if (code != null && code in 400..404) {
                        LocationNotSupportedError
                    } else if (code == 0) {
                        NoRestaurantsError
                    } else if (code == 500) {
                        ServerError
                    } else {
                        GeneralError(e)
                    }
                }
                is FendevikError.InternetConnection -> NoInternetError
                else -> GeneralError(e as? FendevikError)
            }
            // Returning from inside catch means no Page is built for a failed load.
            return LoadResult.Error(
                throwable = error,
            )
        }
        // For example, page 3 with 50 items gives prevKey 2 and nextKey 4. Page 3 with 49 items
        // gives nextKey null, and page 0 never has a prevKey.
        val prevKey: Int? = if (page == 0) null else page - 1
        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            // A page shorter than 50 items is the last one.
            nextKey = if (data.size < 50) null else page + 1,
        )
    }
}
