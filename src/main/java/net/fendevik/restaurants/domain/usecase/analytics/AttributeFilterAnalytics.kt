/*
 * Logs an ATTRIBUTE_FILTER_CLICKED analytics event that carries the clicked attribute's id and
 * name.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class AttributeFilterAnalytics(
    private val analytics: AnalyticsTracker
) {
    fun trackAttributeFilterClicked(attributeId: Int, cuisineName: String) {
        val parameters = hashMapOf<String, Any?>().apply {
            put("attributeId", attributeId)
            // The value passed as cuisineName is sent under the attributeName key.
            put("attributeName", cuisineName)
        }
        analytics.logEvent(AnalyticsEvent(EventKey.ATTRIBUTE_FILTER_CLICKED, parameters))
    }
}
