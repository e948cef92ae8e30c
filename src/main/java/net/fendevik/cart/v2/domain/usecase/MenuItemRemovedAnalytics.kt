/*
 * Reports the removal of a cart item as one analytics event carrying the restaurant, branch and
 * item identifiers and the item name. Unlike the quantity events, it sends no quantity, cart total
 * or offer fields and does no feature-flag check.
 */
package net.fendevik.cart.v2.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MenuItemRemovedAnalytics(
    private val mAnalytics: AnalyticsTracker,
) {
    fun trackItemRemoved(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["restaurantId"] = restaurantId
        params["branchId"] = branchId
        params["itemId"] = itemId
        params["itemName"] = itemName

        mAnalytics.logEvent(
            AnalyticsEvent(
                EventKey.MENU_ITEM_REMOVED,
                params
            )
        )
    }
}
