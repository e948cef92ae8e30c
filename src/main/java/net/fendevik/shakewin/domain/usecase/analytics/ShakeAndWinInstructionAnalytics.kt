/*
 * Logs one analytics event, built from the SHAKE_AND_WIN_INSTRUCTION key alone, through the
 * injected AnalyticsTracker each time trackShakeAndWinInstruction is called.
 */
package net.fendevik.shakewin.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ShakeAndWinInstructionAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun trackShakeAndWinInstruction() {
        val event = AnalyticsEvent(
            name = EventKey.SHAKE_AND_WIN_INSTRUCTION
        )
        analytics.logEvent(event)
    }
}
