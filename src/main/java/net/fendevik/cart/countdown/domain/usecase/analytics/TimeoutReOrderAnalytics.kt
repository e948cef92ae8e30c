/*
 * Reports a re-order that timed out to the injected tracker as one event that carries a single
 * true flag.
 */
package net.fendevik.cart.countdown.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class TimeoutReOrderAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackTimeoutReOrder() {
        val eventData = hashMapOf<String, Any>(
            "Is timeout?" to true
        )
        // Shares its event key with the rejected case, so only the map entry tells the two apart.
        analyticsTracker.logEvent(AnalyticsEvent(EventKey.RE_ORDER_SELECTED, eventData))
    }
}
