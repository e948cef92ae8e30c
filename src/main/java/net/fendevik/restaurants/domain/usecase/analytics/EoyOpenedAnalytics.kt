/*
 * Logs the EOY_OPENED analytics event, with no parameters, each time trackEoyOpened is called.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class EoyOpenedAnalytics(private val analytics: AnalyticsTracker) {
    
    fun trackEoyOpened() {
        val event = AnalyticsEvent(EventKey.EOY_OPENED)
        analytics.logEvent(event)
    }
}
