/*
 * Logs the PRIME_BANNER_VISITED analytics event, with no parameters, each time
 * trackPrimeBannerVisited is called.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class PrimeBannerAnalytics(
    private val analytics: AnalyticsTracker
) {
    
    fun trackPrimeBannerVisited() {
        val event = AnalyticsEvent(EventKey.PRIME_BANNER_VISITED)
        analytics.logEvent(event)
    }
}
