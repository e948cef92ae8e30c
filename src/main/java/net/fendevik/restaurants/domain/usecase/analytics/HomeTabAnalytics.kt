/*
 * Logs the HOME_TAB_CLICKED analytics event, with no parameters, each time trackHomeTabClicked is
 * called.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class HomeTabAnalytics(private val analytics: AnalyticsTracker) {
    
    fun trackHomeTabClicked() {
        val event = AnalyticsEvent(EventKey.HOME_TAB_CLICKED)
        analytics.logEvent(event)
    }
}
