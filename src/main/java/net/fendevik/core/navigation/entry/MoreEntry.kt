/*
 * A serializable singleton exposes a fixed MoreAppBar entryKind and enabled flag, and neither is
 * encoded.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
object MoreEntry {
  val entryKind = AppBar.MoreAppBar
  val enabled = true
}
