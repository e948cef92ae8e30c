/*
 * Logs one RESTAURANT_SHARED event per call, carrying the branch and restaurant ids, through the
 * injected tracker.
 */
package net.fendevik.menu.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class RestaurantSharedTracker(
    private val analytics: AnalyticsTracker
) {
    /**
     * Unlike the other trackers here, this one takes both ids as Strings and logs them as Strings.
     */
    fun trackRestaurantShared(
        branchId: String,
        restaurantId: String
    ) {
        val params = hashMapOf<String, Any>(
            "branchId" to branchId,
            "restaurantId" to restaurantId
        )
        val event = AnalyticsEvent(EventKey.RESTAURANT_SHARED, params)
        analytics.logEvent(event)
    }
}
