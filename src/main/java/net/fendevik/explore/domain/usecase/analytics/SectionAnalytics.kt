/*
 * Reports a click on an explore section as an EXPLORE_SECTION_CLICKED event, with the section
 * name, section id and any optional ids in its parameter map.
 */
package net.fendevik.explore.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class SectionAnalytics(private val analytics: AnalyticsTracker) {

    fun logSectionClicked(
        sectionName: String,
        sectionId: Int,
        subSectionId: Int?,
        restaurantId: Int?
    ) {
        val params = HashMap<String, Any>().apply {
            put("SectionName", sectionName)
            put("SectionId", sectionId)

            // Null ids are left out of the map, so the event carries only keys that have values.
            subSectionId?.let {
                put("Sub-sectionId", it)
            }

            restaurantId?.let {
                put("RestaurantId", it)
            }
        }

        val event = AnalyticsEvent(EventKey.EXPLORE_SECTION_CLICKED, params
        )

        analytics.logEvent(event)
    }
}
