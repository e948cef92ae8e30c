package net.fendevik.core.util.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent

/**
 * The app's analytics: the user, their properties and the events they cause.
 */
interface AnalyticsTracker {
    fun setUserId(userId: String)
    fun setUserProperties(value: Map<String, Any?>)
    fun setProperty(key: String, value: Any)
    fun logEvent(event: AnalyticsEvent)
}
