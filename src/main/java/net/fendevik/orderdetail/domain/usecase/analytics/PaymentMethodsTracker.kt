/*
 * Logs the order-details payment-methods pressed event through the injected tracker. The event
 * carries only its name, and each call sends exactly one event.
 */
package net.fendevik.orderdetail.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class PaymentMethodsTracker(
    private val analytics: AnalyticsTracker
) {
    fun trackPaymentMethodsPressed() {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.ORDER_DETAILS_PAYMENT_METHODS_PRESSED
            )
        )
    }
}
