/*
 * Sends one parameterless checkout-began event through the injected analytics tracker.
 */
package net.fendevik.catalogcart.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class CheckoutBeganTracker(
    private val analytics: AnalyticsTracker
) {
    /**
     * Each call logs a new event; repeated calls are not merged here.
     */
    fun logCheckoutBegan() {
        analytics.logEvent(event = AnalyticsEvent(name = EventKey.CHECKOUT_BEGAN))
    }
}
