/*
 * Logs a single HOME_SEARCH_CLEARED analytics event with no parameters each time track is called;
 * the call does not suspend.
 */
package net.fendevik.searchresults.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class LogHomeSearchClearedUseCase(
    private val analytics: AnalyticsTracker
){
    fun track() {
        analytics.logEvent(AnalyticsEvent(EventKey.HOME_SEARCH_CLEARED))
    }
}
