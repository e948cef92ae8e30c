/*
 * Logs the EventKey.ZIBDA event through the tracker held in mAnalytics. The event has no
 * parameters, and each call sends exactly one event.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ZibdaTracker(
    private val mAnalytics: AnalyticsTracker
) {
    fun trackZibda() {
        mAnalytics.logEvent(
            AnalyticsEvent(
                name = EventKey.ZIBDA
            )
        )
    }
}
