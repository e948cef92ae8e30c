/*
 * Logs one analytics event, built from the SHAKE_AND_WIN_GAME_ABANDONMENT key alone, through the
 * injected AnalyticsTracker each time trackShakeAndWinGameAbandonment is called.
 */
package net.fendevik.shakewin.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ShakeAndWinGameAbandonmentAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun trackShakeAndWinGameAbandonment() {
        val event = AnalyticsEvent(
            name = EventKey.SHAKE_AND_WIN_GAME_ABANDONMENT
        )
        analytics.logEvent(event)
    }
}
