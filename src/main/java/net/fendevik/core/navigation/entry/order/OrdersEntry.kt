/*
 * Serializable singleton navigation destination for the orders screen, with a named app bar preset
 * and a constant true enabled flag.
 */
package net.fendevik.core.navigation.entry.order

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
object OrdersEntry {
    val defaultRoute = AppBar.NamedAppBar(
        titleId = NavigationStyles.ordersTitle,
    )

    val enabled: Boolean = true
}
