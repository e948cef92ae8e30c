/*
 * Holds menu page identifiers, the reel spot and a three-valued storyVisited flag.
 */
package net.fendevik.newmenupage.presentation.manipulator

import net.fendevik.feature.reels.presentation.data.ReelSpot

data class NewMenuPageState(
    val storyVisited: Boolean? = null,
    val restaurantId: String?,
    val branchId: String?,
    val spot: ReelSpot = ReelSpot.Restaurant
)
