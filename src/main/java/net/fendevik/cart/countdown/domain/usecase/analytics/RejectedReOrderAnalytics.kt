/*
 * Reports a rejected re-order to the injected tracker as one event that carries a single true
 * flag.
 */
package net.fendevik.cart.countdown.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class RejectedReOrderAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackRejectedReOrder() {
        val eventData = hashMapOf<String, Any>(
            "is rejected?" to true
        )
        // Uses the same event key as the timeout case, so only this map entry tells the two apart.
        analyticsTracker.logEvent(AnalyticsEvent(EventKey.RE_ORDER_SELECTED, eventData))
    }
}
