/*
 * Sends a HOME_SEARCH_PERFORMED analytics event with four named parameters: the query text,
 * whether the search targeted restaurants, whether it targeted items, and the result count.
 */
package net.fendevik.searchresults.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class LogHomeSearchPerformedUseCase(
    private val analytics: AnalyticsTracker
){

    fun track(
        query: String,
        isSearchForRestaurant: Boolean,
        isSearchForItems: Boolean,
        resultSize: Int
    ) {
        // Keys are plain strings, so renaming one changes what the tracker receives.
        analytics.logEvent(
            AnalyticsEvent(EventKey.HOME_SEARCH_PERFORMED, hashMapOf(
                    "query" to query,
                    "isSearchForRestaurant" to isSearchForRestaurant,
                    "isSearchForItems" to isSearchForItems,
                    "resultSize" to resultSize
                )
            )
        )
    }
}
