/*
 * Logs RESTAURANT_TAB_CLICKED with no parameters, in the same way LogItemsTabClickedUseCase logs
 * the items-tab key.
 */
package net.fendevik.searchresults.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class LogRestaurantTabClickedUseCase(
    private val analytics: AnalyticsTracker
){
    fun track() {
        analytics.logEvent(
            AnalyticsEvent(EventKey.RESTAURANT_TAB_CLICKED,
            )
        )
    }
}
