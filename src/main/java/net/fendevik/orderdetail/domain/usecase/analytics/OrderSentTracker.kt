/*
 * Logs the order-sent analytics event through the injected tracker. The caller passes nothing, and
 * the parameter "use wallet after order" is always sent as true.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class OrderSentTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackOrderSent() {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.ORDER_SENT,
                params = hashMapOf(
                    "use wallet after order" to true
                )
            )
        )
    }
}
