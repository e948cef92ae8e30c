package net.fendevik.feature.reels

import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.feature.reels.presentation.data.ReelSpot

/** Fetches a spot's reels a page at a time (fetchReelsFlow), for the menus and home. */
class ReelsManagerImpl(
    private val repository: ReelsPagerRepository,
) : ReelSpotsSource {
    override fun fetchReels(
        category: String?,
        restaurantId: String?,
        restaurantBranchId: String?,
        spot: ReelSpot,
        page: Int,
        size: Int,
    ) = fetchReelsFlow(repository, category, restaurantId, restaurantBranchId, spot, page, size)
}
