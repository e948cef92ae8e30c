/*
 * Serializable route with no arguments whose screen shows no app bar.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
object EarnPointEntry {
    val appBar = AppBar.NoAppBar
}
