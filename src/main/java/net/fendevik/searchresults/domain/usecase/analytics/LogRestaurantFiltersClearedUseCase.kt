/*
 * Logs RESTAURANT_FILTERS_CLEARED through the injected analytics tracker, synchronously and
 * without parameters, on every call to track.
 */
package net.fendevik.searchresults.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class LogRestaurantFiltersClearedUseCase(
    private val analytics: AnalyticsTracker
){
    fun track() {
        analytics.logEvent(AnalyticsEvent(EventKey.RESTAURANT_FILTERS_CLEARED))
    }

}
