/*
 * Builds a PRIME_SUBSCRIBED_FROM_CHECKOUT_PAGE event on each track() call and passes it to the
 * injected tracker, with no data beyond the name.
 */
package net.fendevik.prime.domain.usecases.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class PrimeSubscribedFromCheckoutAnalytics(private val analytics: AnalyticsTracker) {

    fun track() {
        val event = AnalyticsEvent(
            name = EventKey.PRIME_SUBSCRIBED_FROM_CHECKOUT_PAGE,
        )
        analytics.logEvent(event)
    }
}
