/*
 * Logs the pay-with-web pressed event through the injected tracker. The event carries only its
 * name, and each call sends exactly one event.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class PayWithWebTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackPayWithWeb() {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.ORDER_PAY_WITH_WEB_PRESSED
            )
        )
    }
}
