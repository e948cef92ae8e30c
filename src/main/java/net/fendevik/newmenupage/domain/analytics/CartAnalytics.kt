/*
 * Logs one cart-opened analytics event through the injected tracker, with the restaurant id as its
 * only parameter.
 */
package net.fendevik.newmenupage.domain.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CartAnalytics(
    private val analytics: AnalyticsTracker,
) {
    fun trackCartOpened(restaurantId: Int) {
        val event = AnalyticsEvent(
            name = EventKey.CART_OPENED,
            params = hashMapOf(
                "restaurantId" to restaurantId,
            ),
        )
        analytics.logEvent(event)
    }
}
