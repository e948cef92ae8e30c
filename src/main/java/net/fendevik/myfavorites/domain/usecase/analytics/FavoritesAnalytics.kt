/*
 * Sends one analytics event, keyed FAVORITE_OPENED, through the injected AnalyticsTracker on each
 * call to logFavoriteOpened; the class keeps no state of its own.
 */
package net.fendevik.myfavorites.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class FavoritesAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun logFavoriteOpened() {
        analytics.logEvent(
            event = AnalyticsEvent(
                name = EventKey.FAVORITE_OPENED
            )
        )
    }
}
