/*
 * Logs the pay-with-card pressed event through the injected tracker. The event carries only its
 * name, and each call sends exactly one event.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class PayWithCardTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackPayWithCard() {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.ORDER_PAY_WITH_CARD_PRESSED
            )
        )
    }
}
