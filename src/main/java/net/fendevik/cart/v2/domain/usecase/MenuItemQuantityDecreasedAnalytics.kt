/*
 * Reports a decrease in a cart item's quantity as one analytics event. The restaurant, branch and
 * item identifiers, the item name and the quantity argument are always sent. The cart total and
 * offer status are added only when the cart-value tracking flag is on.
 */
package net.fendevik.cart.v2.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.featureFlags.FeatureFlags

class MenuItemQuantityDecreasedAnalytics(
    private val mAnalytics: AnalyticsTracker,
) {
    fun trackQuantityDecreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        quantity: Int,
        totalCartValue: String,
        offerMet: Boolean,
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["restaurantId"] = restaurantId
        params["branchId"] = branchId
        params["itemId"] = itemId
        params["itemName"] = itemName
        params["quantity"] = quantity

        // The flag is read on every call, so changing it affects the next event. While it is off,
        // the totalCartValue and offerMet arguments are accepted but dropped.
        if (FeatureFlags.isCartValueTrackingEnabled) {
            params["totalCartValue"] = totalCartValue
            // The offer status is sent as text rather than a boolean: true becomes "met" and false
            // becomes "not met".
            params["offerMet"] = if (offerMet) "met" else "not met"
        }

        mAnalytics.logEvent(
            AnalyticsEvent(
                EventKey.MENU_ITEM_QUANTITY_DECREASED,
                params
            )
        )
    }
}
