/*
 * Logs a MENU_ITEM_ADDED event through AnalyticsTracker, carrying the item's id and name,
 * quantity, restaurant and branch ids, and whether the item has a description and a photo.
 */
package net.fendevik.menudetails.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.menudetails.domain.model.MenuItemDetails

class MenuItemAddedAnalytics(private val analytics: AnalyticsTracker) {
    
    fun trackItemAdded(menuItemDetails: MenuItemDetails, quantity: Int, branchId: Int) {
        // restaurantId is sent as a string, while quantity and branchId stay numeric. The two
        // has-flags are true only when description or image is non-empty.
        analytics.logEvent(AnalyticsEvent(EventKey.MENU_ITEM_ADDED,
            params = hashMapOf(
                "itemId" to menuItemDetails.itemId,
                "itemName" to menuItemDetails.itemName,
                "quantity" to quantity,
                "restaurantId" to menuItemDetails.restaurantId.toString(),
                "branchId" to branchId,
                "hasDescription" to (menuItemDetails.description.isNotEmpty()),
                "hasPhoto" to (menuItemDetails.image.isNotEmpty())
            )
        ))
    }
}
