/*
 * Has the same fields and cart-titled centered app bar as CartItemsEntry, but is a separate type,
 * so it is a different destination.
 */
package net.fendevik.core.navigation.entry.order

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
data class CatalogCartItemsEntry(val cartRestaurant : String, val favouriteOrderInfo : String? = null) {
    companion object{
        @JvmField
        val defaultOptions = AppBar.CenterAlignedAppBar(titleId = NavigationStyles.cart)
    }
}
