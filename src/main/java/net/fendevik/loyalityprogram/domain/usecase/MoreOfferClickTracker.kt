/*
 * Sends one MORE_OFFER_CLICKED analytics event per logOfferClicked call, with the offer id under
 * the OfferID key; repeated clicks are not deduplicated here.
 */
package net.fendevik.loyalityprogram.domain.usecase

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MoreOfferClickTracker(private val analytics: AnalyticsTracker) {
    fun logOfferClicked(offerId: Long) {
        analytics.logEvent(
            AnalyticsEvent(EventKey.MORE_OFFER_CLICKED,
                hashMapOf("OfferID" to offerId)
            )
        )
    }
}
