package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

/**
 * The [ReelsEntry] class represents the entry point for the reels feature in the navigation
 * graph.
 *
 * This class is annotated with [Serializable] to allow for easy serialization and
 * deserialization of the route to and from a string.
 *
 * @property route The navigation app bar for the reels feature.
 */
@Serializable
data class ReelsEntry(
    val reelId: String?,
    val restaurantId: String?,
    val branchId: String?,
    val spot: String?,
) {

    /**
     * The companion keeps route out of the serialized arguments and out of equality, so every
     * reels instance shares one app bar.
     */
    companion object {

        val route = AppBar.NoAppBar

    }

}
