/*
 * Serializable checkout destination where only restaurant is required; the order lists, address
 * and schedule time default to null when omitted.
 */
package net.fendevik.core.navigation.entry.order

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar
import net.fendevik.core.navigation.NavigationStyles

@Serializable
data class CheckoutEntry(val ordersList : String? = null,
                         val restaurant : String,
                         val address :  String? = null,
                         val selectedScheduleDateTime : Long? =null,
                         val catalogOrdersList: String? = null) {
    companion object{
        /**
         * The centered app bar is titled by NavigationStyles.checkout.
         */
        @JvmField
        val defaultOptions = AppBar.CenterAlignedAppBar(titleId = NavigationStyles.checkout)
    }
}
