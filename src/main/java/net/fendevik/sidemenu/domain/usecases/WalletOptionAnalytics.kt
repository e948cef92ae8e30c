/*
 * Logs one analytics event, WALLET_OPTION_CLICKED, through the injected AnalyticsTracker each time
 * trackWalletOptionClick is called.
 */
package net.fendevik.sidemenu.domain.usecases

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class WalletOptionAnalytics(
    private val mAnalytics : AnalyticsTracker
) {

    fun trackWalletOptionClick() {
        // The event is built with only its name.
        val event = AnalyticsEvent(
            name = EventKey.WALLET_OPTION_CLICKED
        )
        mAnalytics.logEvent(event)
    }
}
