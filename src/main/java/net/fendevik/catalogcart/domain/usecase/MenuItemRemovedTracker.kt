/*
 * Reports that an item was taken out of the cart, sending the restaurant id, branch id, item id
 * and item name.
 */
package net.fendevik.catalogcart.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MenuItemRemovedTracker(
    private val analytics: AnalyticsTracker
) {
    fun logMenuItemRemoved(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String
    ) {
        // Unlike the quantity events, this sends no quantity, cart total or offer status, whatever
        // the feature flag says.
        analytics.logEvent(
            event = AnalyticsEvent(
                name = EventKey.MENU_ITEM_REMOVED, params = hashMapOf(
                    "restaurantId" to restaurantId,
                    "branchId" to branchId,
                    "itemId" to itemId,
                    "itemName" to itemName
                )
            )
        )
    }
}
