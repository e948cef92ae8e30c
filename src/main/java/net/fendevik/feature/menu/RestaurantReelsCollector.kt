package net.fendevik.feature.menu

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import net.fendevik.feature.reels.presentation.data.ReelSpot

internal class RestaurantReelsCollector(
    private val viewModel: StoreMenuViewModel,
    private val restaurantId: Int,
    private val branchId: Int,
) {
    /**
     * Suspends until the reels flow completes. Upstream errors are swallowed by catch and end
     * collection without changing state.
     */
    suspend fun collectReels() {
        viewModel.reelsManager.fetchReels(
            null,
            restaurantId.toString(),
            branchId.toString(),
            ReelSpot.Restaurant,
            1,
            1,
        ).onStart { }
            .catch { }
            .collect { response ->
                // One reel is enough to tell whether any exist: the story ring shows (unvisited)
                // only when the restaurant has reels.
                viewModel.uiState.update {
                    it.copy(storyVisited = if (response.isEmpty()) null else false)
                }
            }
    }
}
