/*
 * Logs an OFFER_SELECTED analytics event for one offer; its payload holds only the offer id, as a
 * Long under the key OfferID.
 */
package net.fendevik.cart.payment.domain.usecase

import java.util.HashMap
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class OfferSelectedTracker(
    private val analytics: AnalyticsTracker,
) {
    fun trackOfferSelected(offerId: Long) {
        val data = HashMap<String, Any>().apply {
            put("OfferID", offerId)
        }
        analytics.logEvent(AnalyticsEvent(EventKey.OFFER_SELECTED, data))
    }
}
