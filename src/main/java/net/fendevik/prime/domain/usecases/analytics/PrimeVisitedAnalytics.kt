/*
 * Each track() call creates a fresh event carrying only the PRIME_VISITED key and forwards it to
 * the injected tracker for logging.
 */
package net.fendevik.prime.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class PrimeVisitedAnalytics(private val analytics: AnalyticsTracker) {

    fun track() {
        val event = AnalyticsEvent(
            name = EventKey.PRIME_VISITED,
        )
        analytics.logEvent(event)
    }
}
