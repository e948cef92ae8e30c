/*
 * Logs one analytics event, built from the SHAKE_THE_PHONE key alone, through the injected
 * AnalyticsTracker each time trackShakeThePhone is called.
 */
package net.fendevik.shakewin.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ShakeThePhoneAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun trackShakeThePhone() {
        val event = AnalyticsEvent(
            name = EventKey.SHAKE_THE_PHONE
        )
        analytics.logEvent(event)
    }
}
