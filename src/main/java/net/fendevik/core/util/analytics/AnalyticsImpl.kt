/*
 * Passes user ids and user properties straight to an injected domain tracker, and sends each event
 * either to that tracker or only to the debug log, depending on the feature flag source. Both
 * dependencies are resolved lazily through Koin.
 */
package net.fendevik.core.util.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AnalyticsImpl : AnalyticsTracker, KoinComponent {
    private val featureFlags: FeatureFlagSource by inject()
    /**
     * The name is fully qualified because this class implements a different AnalyticsTracker
     * interface with the same simple name.
     */
    private val analytics: net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker by inject()

    override fun setUserId(userId: String) {
        analytics.setUserId(userId)
    }

    override fun setUserProperties(value: Map<String, Any?>) {
        analytics.setUserProperties(value)
    }

    /**
     * The value is stored as a user-level property through setUserProperty.
     */
    override fun setProperty(key: String, value: Any) {
        analytics.setUserProperty(key, value)
    }

    override fun logEvent(
        event: AnalyticsEvent
    ) {
        // With the flag explicitly off, events are only written to the local log
        if (featureFlags.isAnalyticsEnabled() == false) {
            Timber.tag("AnalyticsLogger").d("Event: ${event.name} Params:\n${event.params}")
        } else {
            analytics.trackEvent(event)
        }
    }
}
