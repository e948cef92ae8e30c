/*
 * Logs the HOME_LOCATION_PRESSED analytics event, with no parameters, each time
 * trackHomeLocationPressed is called.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class HomeLocationAnalytics(private val analytics: AnalyticsTracker) {
    
    fun trackHomeLocationPressed() {
        val event = AnalyticsEvent(EventKey.HOME_LOCATION_PRESSED)
        analytics.logEvent(event)
    }
}
