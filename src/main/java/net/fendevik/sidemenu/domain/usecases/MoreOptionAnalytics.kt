/*
 * Logs one analytics event, MORE_OPTION_CLICKED, through the injected AnalyticsTracker each time
 * trackMoreOptionClick is called.
 */
package net.fendevik.sidemenu.domain.usecases

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class MoreOptionAnalytics(
    private val mAnalytics: AnalyticsTracker
) {

    fun trackMoreOptionClick() {
        // The event is built with only its name.
        val event = AnalyticsEvent(
            name = EventKey.MORE_OPTION_CLICKED
        )
        mAnalytics.logEvent(event)
    }
}
