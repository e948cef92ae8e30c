/*
 * Reports a menu category selection by putting the category's id, name and column, the category
 * count, and the restaurant and branch ids into one map, then logging it as a
 * MENU_CATEGORY_SELECTED event through the injected tracker.
 */
package net.fendevik.menu.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MenuCategorySelectedTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackMenuCategorySelected(
        numOfCategories: Int,
        categoryId: String,
        categoryName: String,
        columnNumber: Int,

        restaurantId: Int,
        branchId: Int
    ) {
        // Each key matches its parameter name, and the values go in unchanged.
        val params = hashMapOf<String, Any>(
            "categoryId" to categoryId,
            "categoryName" to categoryName,
            "numOfCategories" to numOfCategories,
            "columnNumber" to columnNumber,

            "restaurantId" to restaurantId,
            "branchId" to branchId
        )
        val event = AnalyticsEvent(EventKey.MENU_CATEGORY_SELECTED, params)
        analytics.logEvent(event)
    }
}
