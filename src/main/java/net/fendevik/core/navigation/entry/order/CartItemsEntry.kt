/*
 * Serializable navigation destination holding the cart's restaurant as a String, plus optional
 * favourite-order info that defaults to null.
 */
package net.fendevik.core.navigation.entry.order

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
data class CartItemsEntry(val cartRestaurant : String, val favouriteOrderInfo : String? = null) {
    companion object{
        @JvmField
        val defaultOptions = AppBar.CenterAlignedAppBar(titleId = NavigationStyles.cart)
    }
}
