package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

/**
 * The [RegisterEntry] object represents the entry point for the registration feature in the
 * navigation graph.
 *
 * This object is annotated with [Serializable] to allow for easy serialization and
 * deserialization of the route to and from a string.
 *
 * @property route The navigation app bar for the registration feature.
 */
@Serializable
object RegisterEntry {

    /**
     * Registration uses NoAppBar, so no app bar is drawn; like any object property, it is never
     * serialized.
     */
    val route = AppBar.NoAppBar

}
