/*
 * A serializable singleton carries a fixed NoAppBar entryKind that encoding leaves out.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
object PrimeEntry {
  val entryKind = AppBar.NoAppBar
}
