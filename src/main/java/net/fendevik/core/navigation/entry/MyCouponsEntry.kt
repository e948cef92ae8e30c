/*
 * A serializable singleton exposes couponsEntryKind, a CenterAlignedAppBar whose titleId comes
 * from NavigationStyles.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
object MyCouponsEntry {
  /**
   * Built once when the object initializes, then shared by every reader.
   */
  val couponsEntryKind =
    AppBar.CenterAlignedAppBar(
      titleId = NavigationStyles.myCouponsTitle
    )
}
