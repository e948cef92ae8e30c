/*
 * Immutable paging state for list screens, where each method returns an updated copy. appendPage
 * merges a loaded page and advances the page counter. setLoading blocks further loads until a
 * result arrives, and resolveLoadState marks an empty first page as Empty.
 */
package com.zenrara.core.utilities.view

data class PaginationState<out T>(
    val page: Int = 1,
    val canLoadMore: Boolean = true,
    val loadState: UiState = UiState.Idle,
    val data: List<T> = listOf()
) {
    fun initial(): PaginationState<T> =
        copy(
            page = 1,
            canLoadMore = true,
            loadState = UiState.Idle,
            data = emptyList()
        )

    fun withError(message: String, retry: () -> Unit = {}): PaginationState<T> =
        copy(loadState = UiState.Error(message = message, retry = retry))

    /**
     * Unlike initial, this keeps the data already loaded.
     */
    fun reset(): PaginationState<T> =
        copy(page = 1, canLoadMore = true, loadState = UiState.Idle)

    /**
     * canLoadMore stays false until appendPage sets it again, which prevents overlapping loads.
     */
    fun setLoading(): PaginationState<T> =
        copy(canLoadMore = false, loadState = UiState.Loading)

    fun setData(list: List<@UnsafeVariance T>): PaginationState<T> =
        copy(loadState = resolveLoadState(list), data = list)

    fun appendPage(list: List<@UnsafeVariance T>, hasMore: Boolean): PaginationState<T> {
        // Page 1 replaces the data and later pages append to it; e.g. page 1 with 10 items and
        // hasMore gives page 2 with canLoadMore true, while an empty page 2 keeps page 2, stops
        // loading and stays Idle.
        val newData = when (page) {
            1 -> list
            else -> data + list
        }
        return copy(page = if (list.isNotEmpty()) page + 1 else page,
            canLoadMore = list.isNotEmpty() && hasMore,
            loadState = resolveLoadState(list),
            data = newData
        )
    }

    private fun resolveLoadState(list: List<@UnsafeVariance T>?): UiState {
        return when {
            // This uses the page from before appendPage's copy, so only an empty first page
            // becomes Empty.
            page == 1 && list != null && list.isEmpty() -> UiState.Empty
            else -> {
                UiState.Idle
            }
        }
    }
}
