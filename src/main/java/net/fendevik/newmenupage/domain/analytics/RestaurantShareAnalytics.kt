/*
 * Logs a restaurant-shared analytics event that carries the branch and restaurant ids.
 */
package net.fendevik.newmenupage.domain.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class RestaurantShareAnalytics(
    private val analytics: AnalyticsTracker,
) {
    /**
     * Unlike the other analytics classes here, the ids arrive as strings, so they are recorded as
     * String parameter values.
     */
    fun trackRestaurantShared(branchId: String, restaurantId: String) {
        val event = AnalyticsEvent(
            name = EventKey.RESTAURANT_SHARED,
            params = hashMapOf(
                "branchId" to branchId,
                "restaurantId" to restaurantId,
            ),
        )
        analytics.logEvent(event)
    }
}
