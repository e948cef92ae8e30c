package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

/**
 * The [ProfileEntry] object represents the entry point for the profile feature in the navigation
 * graph.
 *
 * This object is annotated with [Serializable] to allow for easy serialization and
 * deserialization of the route to and from a string.
 *
 * @property route The navigation app bar for the profile feature.
 */
@Serializable
object ProfileEntry {

    /**
     * Properties of a serializable object are not encoded, so this app bar stays fixed for the
     * profile and never travels with the route.
     */
    val route = AppBar.NavigationAppBar(NavigationStyles.styleI)

}
