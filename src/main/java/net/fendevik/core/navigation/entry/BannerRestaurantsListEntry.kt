/*
 * Serializable route carrying a banner's id and type string, with one shared default app bar for
 * its screen.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
data class BannerRestaurantsListEntry(
    val bannerId: Int,
    val bannerType: String,
) {
    companion object {
        val defaultAppBar = AppBar.CenterAlignedAppBar()
    }
}
