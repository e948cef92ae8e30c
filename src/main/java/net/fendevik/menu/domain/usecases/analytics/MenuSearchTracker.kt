/*
 * Records a menu search by logging a MENU_SEARCH_PERFORMED event whose parameters hold the query,
 * the result count and the restaurant and branch ids.
 */
package net.fendevik.menu.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MenuSearchTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackMenuSearch(
        query: String,
        resultSize: Int,
        restaurantId: Int,
        branchId: Int
    ) {
        // The query goes in as passed. A resultSize of zero is still logged, so searches that
        // found nothing are recorded too.
        val params = hashMapOf<String, Any>(
            "query" to query,
            "resultSize" to resultSize,
            "restaurantId" to restaurantId,
            "branchId" to branchId
        )
        val event = AnalyticsEvent(EventKey.MENU_SEARCH_PERFORMED, params)
        analytics.logEvent(event)
    }
}
