/*
 * Reports a menu item added to the cart by logging one MENU_ITEM_ADDED event through the injected
 * AnalyticsTracker.
 */
package net.fendevik.addtocart.domain.usecases.analytics

import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MenuItemAnalyticsTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackItemAdded(
        menuItemDetails: MenuItemDetailsV2,
        quantity: Int,
        branchId: Int
    ) {
        // Ids and names go through toString, so a null one becomes the text "null"; quantity and
        // branchId stay Int, and each has- flag is true only for non-empty text.
        val data = hashMapOf(
            "itemId" to menuItemDetails.itemId.toString(),
            "itemName" to menuItemDetails.itemName.toString(),
            "quantity" to quantity,
            "restaurantId" to menuItemDetails.restaurantId.toString(),
            "branchId" to branchId,
            "hasDescription" to menuItemDetails.description.isNullOrEmpty().not(),
            "hasPhoto" to menuItemDetails.imageUrl.isNullOrEmpty().not()
        )
        analytics.logEvent(AnalyticsEvent(EventKey.MENU_ITEM_ADDED, data))
    }

}
