/*
 * Reports a menu category selection to the analytics tracker as a single event. The event's
 * parameters carry the category, its column position, how many categories were shown, and the
 * restaurant and branch ids.
 */
package net.fendevik.newmenupage.domain.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MenuCategoryAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun trackCategorySelected(
        numOfCategories: Int,
        categoryId: String,
        categoryName: String,
        columnNumber: Int,
        restaurantId: Int,
        branchId: Int
    ) {
        // The map keys are the names the tracker records, so renaming a key changes the reported
        // data.
        val event = AnalyticsEvent(
            name = EventKey.MENU_CATEGORY_SELECTED,
            params = hashMapOf(
                "categoryId" to categoryId,
                "categoryName" to categoryName,
                "numOfCategories" to numOfCategories,
                "columnNumber" to columnNumber,
                "restaurantId" to restaurantId,
                "branchId" to branchId
            )
        )

        analytics.logEvent(event = event)
    }
}
