package net.fendevik.feature.search

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Custom PagingData collector that re-emits data and tracks search performed with results count
 */
private class SearchPagingFlow(
    private val upstream: FlowCollector<PagingData<UiRestaurant>>,
    private val viewModel: SearchViewModel,
    private val query: String,
) : FlowCollector<PagingData<UiRestaurant>> {

    /**
     * Runs for every PagingData the pager emits, so each refresh reports a search again before the
     * data is passed on.
     */
    override suspend fun emit(value: PagingData<UiRestaurant>) {
        // Track actual count of restaurants loaded
        var count = 0
        val filteredData = value
            .map {
                count++
                it
            }

        viewModel.trackSearchPerformed(query, isRestaurantSearch = true, resultsCount = count)
        upstream.emit(filteredData)
    }
}
