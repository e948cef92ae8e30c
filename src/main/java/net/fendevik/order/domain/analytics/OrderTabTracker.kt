/*
 * Logs one analytics event with an empty parameter map when the order tab is clicked, writing a
 * debug log line before handing the event to the tracker.
 */
package net.fendevik.order.domain.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import timber.log.Timber

class OrderTabTracker(
    private val analytics: AnalyticsTracker
) {
    fun logOrderTabClicked() {
        val event = AnalyticsEvent(
            EventKey.ORDER_TAB_CLICKED,
            hashMapOf()
        )
        Timber.tag("logEvent").d("invoke: Order Tab Clicked")
        analytics.logEvent(event)
    }
}
