package net.fendevik.feature.menu

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import net.fendevik.feature.reels.presentation.data.ReelSpot

internal class RestaurantReelsCollector(
    private val viewModel: MenuViewModel2,
    private val restaurantId: Int,
    private val branchId: Int,
) {
    /**
     * Suspends until the reels flow completes. Upstream errors are swallowed by catch and end
     * collection without changing state.
     */
    suspend fun collectReels() {
        viewModel.reelsManager.getReels(
            null,
            restaurantId.toString(),
            branchId.toString(),
            ReelSpot.Restaurant,
            1,
            1,
        ).onStart { }
            .catch { }
            .collect { response ->
                when (response) {
                    is ReelsState.Content -> {
                        // Only Content responses update state; any other state leaves the previous
                        // reels and position as they were.
                        viewModel.updateState {
                            copy(
                                reelsInitialPosition = response.initialIndex,
                                reelsList = response.items
                            )
                        }
                    }

                    else -> {}
                }
            }
    }
}
