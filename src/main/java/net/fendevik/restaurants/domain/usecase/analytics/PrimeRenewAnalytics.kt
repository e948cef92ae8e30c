/*
 * Logs a PRIME_RENEW analytics event whose single flag records whether the renewal prompt was
 * ignored.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class PrimeRenewAnalytics(private val analytics: AnalyticsTracker) {
    
    fun trackPrimeRenew(isIgnored: Boolean) {
        val params = HashMap<String, Any>()
        // The key contains a space and must be matched exactly.
        params["is ignored"] = isIgnored
        
        val event = AnalyticsEvent(EventKey.PRIME_RENEW, params)
        analytics.logEvent(event)
    }
}
