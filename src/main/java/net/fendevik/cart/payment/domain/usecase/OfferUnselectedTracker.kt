/*
 * Logs an OFFER_UNSELECTED analytics event for one offer, with the same single OfferID payload
 * entry that the selected event uses.
 */
package net.fendevik.cart.payment.domain.usecase

import java.util.HashMap
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class OfferUnselectedTracker(private val analytics: AnalyticsTracker) {
    fun trackOfferUnselected(offerId: Long) {
        val data = HashMap<String, Any>().apply {
            put("OfferID", offerId)
        }
        analytics.logEvent(AnalyticsEvent(EventKey.OFFER_UNSELECTED, data))
    }
}
