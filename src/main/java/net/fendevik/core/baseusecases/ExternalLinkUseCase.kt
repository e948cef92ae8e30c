/*
 * Reports that an external link was opened by sending the tracker one analytics event, keyed
 * EXTERNAL_LINK_OPENED, whose only parameter "url" holds the given address.
 */
package net.fendevik.core.baseusecases

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class ExternalLinkUseCase(private val mAnalytics: AnalyticsTracker) {
    fun logExternalLinkOpened(url: String) {
        mAnalytics.logEvent(
            AnalyticsEvent(
                EventKey.EXTERNAL_LINK_OPENED,
                hashMapOf("url" to url)
            )
        )
    }
}
