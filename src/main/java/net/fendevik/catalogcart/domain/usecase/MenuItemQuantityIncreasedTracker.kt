/*
 * Logs an increase in a cart item's quantity. Item and location fields are always sent. Cart total
 * and offer status are sent only while cart-value tracking is enabled.
 */
package net.fendevik.catalogcart.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.featureFlags.FeatureFlags

class MenuItemQuantityIncreasedTracker(
    private val analytics: AnalyticsTracker
) {
    fun logMenuItemQuantityIncreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        quantity: Int,
        totalCartValue: String,
        offerMet: Boolean
    ) {
        // This is mutable so the optional cart-value entries can be put into it below.
        val params = hashMapOf(
            "restaurantId" to restaurantId,
            "branchId" to branchId,
            "itemId" to itemId,
            "itemName" to itemName,
            "quantity" to quantity,
        )
        // When the flag is off, the event carries only the five base keys. When it is on, offerMet
        // true is sent as "met".
        if (FeatureFlags.isCartValueTrackingEnabled) {
            params.put("totalCartValue", totalCartValue)
            params.put("offerMet", if (offerMet) "met" else "not met")
        }
        analytics.logEvent(
            event = AnalyticsEvent(
                name = EventKey.MENU_ITEM_QUANTITY_INCREASED,
                params = params
            )
        )
    }
}
