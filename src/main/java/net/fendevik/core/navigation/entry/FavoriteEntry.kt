/*
 * Serializable route with no arguments, flagged enabled, that uses a named app bar.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
object FavoriteEntry {
    val enabled = true
    /**
     * Only the title is given, so extraText and iconId stay null.
     */
    val appBar = AppBar.NamedAppBar(
        NavigationStyles.styleD,
    )
}
