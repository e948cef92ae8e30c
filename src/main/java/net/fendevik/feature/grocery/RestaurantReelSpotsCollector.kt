package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import net.fendevik.feature.reels.presentation.data.ReelSpot

/**
 * Collects reel spots for the current restaurant.
 *
 * @param viewModel Grocery detail view model whose reels manager is queried.
 * @param firstValue First identifier forwarded to the reels manager query.
 * @param secondValue Second identifier forwarded to the reels manager query.
 */
class RestaurantReelSpotsCollector(
    private val viewModel: GroceryStoreViewModel,
    private val firstValue: Int,
    private val secondValue: Int
) {

    /**
     * Starts collecting reels for restaurant spot updates.
     */
    suspend fun collect() {
        // The fetchReels flow gets an empty onStart first and a catch outermost, so an error ends
        // collection without changing state. It is then collected into EmptyStateFlowCollector,
        // and the call suspends until the flow completes.
        viewModel.reelsManager.fetchReels(
            null,
            firstValue.toString(),
            secondValue.toString(),
            ReelSpot.Restaurant,
            1,
            1
        ).onStart { }
            .catch { }
            .collect(EmptyStateFlowCollector(viewModel))
    }
}
