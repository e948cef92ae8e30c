/*
 * Reports taps on a menu item, choosing one of two event names depending on whether the tap came
 * from search results.
 */
package net.fendevik.newmenupage.domain.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.newmenupage.domain.model.MenuItem

class MenuItemAnalytics(
    private val analytics: AnalyticsTracker,
) {

    fun trackMenuItemClicked(menuItem: MenuItem, restaurantId: Int, branchId: Int, isSearch: Boolean) {
        val params = hashMapOf(
            "restaurantId" to restaurantId,
            "branchId" to branchId,
            "itemId" to menuItem.itemId,
            "itemName" to menuItem.itemName,
        )

        // The parameters are the same in both cases and only the key differs; for example,
        // isSearch = true logs SEARCH_ITEM_CLICKED with the same item and ids.
        val eventName = if (isSearch) EventKey.SEARCH_ITEM_CLICKED else EventKey.MENU_ITEM_CLICKED
        val event = AnalyticsEvent(
            name = eventName,
            params = params,
        )

        analytics.logEvent(event)
    }
}
