/*
 * Logs one analytics event, built from the SHAKE_AND_WIN_FREE_TRIAL key alone, through the
 * injected AnalyticsTracker each time trackShakeAndWinFreeTrial is called.
 */
package net.fendevik.shakewin.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ShakeAndWinFreeTrialAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun trackShakeAndWinFreeTrial() {
        val event = AnalyticsEvent(
            name = EventKey.SHAKE_AND_WIN_FREE_TRIAL
        )
        analytics.logEvent(event)
    }
}
