/*
 * Serializable navigation destination carrying the delivery screen's arguments (optional
 * order-list strings, restaurant and subtotal), with a center-aligned app bar preset.
 */
package net.fendevik.core.navigation.entry.order

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
data class DeliveryInfoEntry(
    val ordersList: String? = null,
    val restaurant: String,
    val subTotal: Double,
    val catalogOrdersList: String? = null,
) {
    companion object {
        val defaultEntry = AppBar.CenterAlignedAppBar(
            titleId = NavigationStyles.deliveryInfoTitle
        )
    }
}
