/*
 * Sends an EXPLORE_OPENED analytics event, built from the event key alone, through the injected
 * tracker each time logExploreOpened is called.
 */
package net.fendevik.explore.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ExploreAnalytics(private val analytics: AnalyticsTracker) {

    fun logExploreOpened() {
        val event = AnalyticsEvent(EventKey.EXPLORE_OPENED)
        analytics.logEvent(event)
    }
}
