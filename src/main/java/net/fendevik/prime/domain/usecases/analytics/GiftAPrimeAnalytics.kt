/*
 * Builds an analytics event named GIFT_A_PRIME on each track() call and hands it to the injected
 * tracker.
 */
package net.fendevik.prime.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class GiftAPrimeAnalytics(private val analytics: AnalyticsTracker) {

    fun track() {
        val event = AnalyticsEvent(
            name = EventKey.GIFT_A_PRIME,
        )
        // track() returns nothing, so callers get no sign of whether logging succeeded.
        analytics.logEvent(event)
    }
}
