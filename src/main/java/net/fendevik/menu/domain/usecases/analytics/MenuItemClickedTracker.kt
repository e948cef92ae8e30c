/*
 * Logs a menu item click by copying the item's id and name, plus the restaurant and branch ids,
 * into a parameter map and sending it through the injected tracker.
 */
package net.fendevik.menu.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.menu.domain.model.MenuItem

class MenuItemClickedTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackMenuItemClicked(
        menuItem: MenuItem,
        restaurantId: Int,
        branchId: Int,
        isSearch: Boolean
    ) {
        val params = hashMapOf<String, Any>(
            "restaurantId" to restaurantId,
            "branchId" to branchId,
            "itemId" to menuItem.itemId,
            "itemName" to menuItem.itemName
        )
        // The parameters are the same either way, so only the event key separates clicks on search
        // results from clicks in the regular menu.
        val eventKey = if(isSearch) EventKey.SEARCH_ITEM_CLICKED else EventKey.MENU_ITEM_CLICKED
        val event = AnalyticsEvent(eventKey, params)
        analytics.logEvent(event)
    }
}
