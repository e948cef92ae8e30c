/*
 * Logs one cart-opened analytics event per call by wrapping a map holding only the restaurant id
 * in an AnalyticsEvent and passing it to the injected tracker.
 */
package net.fendevik.menu.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CartOpenedTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackCartOpened(
        restaurantId: Int
    ) {
        val params = hashMapOf<String, Any>(
            "restaurantId" to restaurantId
        )
        val event = AnalyticsEvent(EventKey.CART_OPENED, params)
        analytics.logEvent(event)
    }
}
