package net.fendevik.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome

/**
 * Paginator using Kotlin Coroutines and Flow.
 *
 * This class handles the state and logic for fetching paged data asynchronously.
 *
 * @param Key The type of the key used for paging (e.g., Int, String, Cursor).
 * @param Item The type of one page of data (a list, or a page object).
 * @property initialKey The key to start with.
 * @property onLoadUpdated Callback invoked when the loading state changes.
 * @property onRequest Function that performs the actual data fetch and returns a Flow of [Outcome], or null.
 * @property getNextKey Suspended function to determine the next page's key after a successful load.
 * @property onError Suspended callback invoked when data fetching fails.
 * @property onSuccess Suspended callback invoked when data is successfully fetched, receiving the items and the new key.
 */
class DefaultPaginator<Key, Item>(
    private val initialKey: Key,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (nextKey: Key) -> Flow<Outcome<Item>>?,
    private val getNextKey: suspend () -> Key,
    private val onError: suspend (BaseErrorResponse) -> Unit,
    private val onSuccess: suspend (items: Item, newKey: Key) -> Unit,
) {

    // Starts with the initial key and is replaced by getNextKey() after each successful page
    private var currentKey: Key = initialKey

    private var isLoading = false

    /**
     * Returns as soon as the coroutine is launched. The page is fetched and delivered later,
     * inside scope, so cancelling scope stops the collection.
     */
    suspend fun loadNextItems(scope: CoroutineScope) {
        // Prevent multiple concurrent requests
        if (isLoading) {
            return
        }

        isLoading = true
        onLoadUpdated(true)

        // The flag is cleared when the launched request completes

        scope.launch {
            var nextKey: Key = currentKey // Use a local variable for the current key

            // 1. Execute the external onRequest call
            val flow = onRequest(nextKey)
            // When onRequest returns null, nothing is collected, so neither callback runs and
            // only onLoadUpdated(false) is sent.
            if (flow != null) {
                // Every emission is handled in order, and one flow may emit several outcomes.
                flow.collect { outcome ->

                    when (outcome) {
                        is Outcome.Success -> {
                            val items = outcome.data
                            // getNextKey runs before onSuccess, so the callback receives the key
                            // for the following page, not the one just loaded.
                            currentKey = getNextKey()

                            // 2. Call onSuccess for successful data fetch
                            onSuccess(items, currentKey)
                            onLoadUpdated(false)
                        }
                        is Outcome.Failure -> {
                            val error = outcome.error

                            // 3. Call onError for failure
                            onError(error)
                            onLoadUpdated(false)
                        }
                        is Outcome.Empty -> {
                            // Empty keeps the loading indicator on because a later Success or
                            // Failure from the same flow still clears it.
                            onLoadUpdated(true)
                        }
                    }
                }
            } else {
                onLoadUpdated(false)
            }
        }.invokeOnCompletion { isLoading = false }
    }
}
