package net.fendevik.feature.reels.domain.manager

import kotlinx.coroutines.flow.Flow

import net.fendevik.feature.reels.UIReel
import net.fendevik.feature.reels.presentation.data.ReelSpot

/**
 * Supplies reels for a restaurant and spot, a page at a time.
 */
interface ReelSpotsSource {
    /**
     * Each collection fetches the page again and emits its reels (an empty list when it has none).
     */
    fun fetchReels(category: String?, restaurantId: String?, restaurantBranchId: String?, spot: ReelSpot, page: Int, size: Int): Flow<List<UIReel>>
}
