/*
 * A serializable singleton exposes entryKind, a NavigationAppBar whose titleId is
 * NavigationStyles.postsTitle, and it is never encoded.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
object PostsEntry {
  val entryKind =
    AppBar.NavigationAppBar(
      titleId = NavigationStyles.postsTitle
    )
}
