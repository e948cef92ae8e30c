package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.f
import net.fendevik.feature.reels.presentation.data.ReelSpot

/**
 * Collects reel spots for the current restaurant.
 *
 * @param viewModel Grocery detail view model whose reels manager is queried.
 * @param firstValue First identifier forwarded to the reels manager query.
 * @param secondValue Second identifier forwarded to the reels manager query.
 */
class RestaurantReelSpotsCollector(
    private val viewModel: GroceryViewModel2,
    private val firstValue: Int,
    private val secondValue: Int
) {

    /**
     * Starts collecting reels for restaurant spot updates.
     */
    suspend fun collect() {
        // The getReels flow is wrapped with ReelSpotsTransform first and ReelSpotsCatch outermost.
        // It is then collected into EmptyStateFlowCollector, and the call suspends until the flow
        // completes.
        f.h(
            f.W(
                viewModel.reelsManager.fetchReels(
                    null,
                    firstValue.toString(),
                    secondValue.toString(),
                    ReelSpot.Restaurant,
                    1,
                    1
                ),
                ReelSpotsTransform(null)
            ),
            ReelSpotsCatch(null)
        ).collect(EmptyStateFlowCollector(viewModel))
    }
}
