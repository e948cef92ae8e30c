/*
 * Reports an increase in a cart item's quantity as one analytics event. The restaurant, branch and
 * item identifiers, the item name and the quantity argument are always included. The cart total
 * and offer status are included only when the cart-value tracking flag is enabled.
 */
package net.fendevik.cart.v2.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.featureFlags.FeatureFlags

class MenuItemQuantityIncreasedAnalytics(
    private val mAnalytics: AnalyticsTracker,
) {
    fun trackQuantityIncreased(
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

        // The flag is checked on each call rather than once. When it is off, the event carries
        // only the five base keys and the extra arguments go unused.
        if (FeatureFlags.isCartValueTrackingEnabled) {
            params["totalCartValue"] = totalCartValue
            // The boolean is turned into a string for the payload, for example false is logged as
            // "not met".
            params["offerMet"] = if (offerMet) "met" else "not met"
        }

        mAnalytics.logEvent(
            AnalyticsEvent(
                EventKey.MENU_ITEM_QUANTITY_INCREASED,
                params
            )
        )
    }
}
