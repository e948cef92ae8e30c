/*
 * A serializable singleton exposes a fixed HomeAppBar entryKind and enabled flag, and neither is
 * encoded.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
object HomeEntry {
  val entryKind = AppBar.HomeAppBar
  val enabled = true
}
