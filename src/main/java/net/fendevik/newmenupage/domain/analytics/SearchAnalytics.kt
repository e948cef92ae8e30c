/*
 * Records a menu search as one analytics event, with the query text, the number of results, and
 * the restaurant and branch ids.
 */
package net.fendevik.newmenupage.domain.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class SearchAnalytics(
    private val analytics: AnalyticsTracker,
) {

    /**
     * resultSize is logged exactly as the caller passes it, so a value of zero is recorded like
     * any other count.
     */
    fun trackSearch(query: String, resultSize: Int, restaurantId: Int, branchId: Int) {
        val event = AnalyticsEvent(
            name = EventKey.MENU_SEARCH_PERFORMED,
            params = hashMapOf(
                "query" to query,
                "resultSize" to resultSize,
                "restaurantId" to restaurantId,
                "branchId" to branchId,
            )
        )

        analytics.logEvent(event = event)
    }
}
