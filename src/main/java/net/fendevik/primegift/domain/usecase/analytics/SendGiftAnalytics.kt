/*
 * Logs one SEND_GIFT analytics event per call, carrying three parameters under fixed
 * human-readable keys.
 */
package net.fendevik.primegift.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class SendGiftAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun trackSendGift(
        isFriendRegistered: Boolean,
        hasMessage: Boolean,
        primePrice: Double
    ) {
        analytics.logEvent(
            AnalyticsEvent(
                name = EventKey.SEND_GIFT,
                params = HashMap<String, Any>().apply {
                    // The keys are sent as written, spaces included, so editing their text changes
                    // the parameter names downstream; the values keep their Boolean and Double
                    // types.
                    put("Is friend registered in Fendevik", isFriendRegistered)
                    put("Has message", hasMessage)
                    put("Prime price", primePrice)
                }
            )
        )
    }
}
