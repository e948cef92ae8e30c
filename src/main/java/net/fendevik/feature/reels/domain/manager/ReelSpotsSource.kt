package net.fendevik.feature.reels.domain.manager

import kotlinx.coroutines.flow.Flow
import net.fendevik.feature.reels.presentation.data.ReelSpot

/**
 * The reels of a spot (a restaurant's menu or home), a page at a time; the menus only ask whether
 * a restaurant has any. No implementation is in the tree yet (the reels data layer is missing).
 */
interface ReelSpotsSource {
    fun getReels(
        category: String?,
        restaurantId: String?,
        restaurantBranchId: String?,
        spot: ReelSpot,
        page: Int,
        size: Int,
    ): Flow<List<Any>>
}
