/*
 * Sends one EventKey.CHECKOUT_BEGAN analytics event with no parameters on each call to
 * trackCheckoutBegan, and keeps no state between calls.
 */
package net.fendevik.cart.v2.domain.usecase

import javax.inject.Inject
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class LogCheckoutBeganUseCase @Inject constructor(private val mAnalytics: AnalyticsTracker) {

    fun trackCheckoutBegan() {
        val event = AnalyticsEvent(
            name = EventKey.CHECKOUT_BEGAN
        )
        mAnalytics.logEvent(event)
    }
}
