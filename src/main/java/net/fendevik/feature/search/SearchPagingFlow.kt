/*
 * Receives paged restaurants and maps each item to UI state through MapRestaurantItemLambda. It
 * then reports a paged search for the query to the view model and passes the mapped data on to
 * upstream.
 */
package net.fendevik.feature.search

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import net.fendevik.core.ui.domain.model.restaurant.Restaurant

class SearchPagingFlow(
    private val upstream: FlowCollector<PagingData<RestaurantUiState>>,
    private val viewModel: SearchViewModel,
    private val query: String
) : FlowCollector<PagingData<Restaurant>> {

    override suspend fun emit(value: PagingData<Restaurant>) {
        // Each PagingData gets a fresh counter; resultCount takes the counter's value as read at
        // this point.
        val counter = Ref.IntRef()

        val mappedData = value.map { restaurant -> MapRestaurantItemLambda(counter, viewModel).invoke(restaurant) }

        viewModel.trackSearchPerformed(
            query = query,
            isPaging = true,
            resultCount = counter.element
        )

        upstream.emit(mappedData)
    }
}
