/*
 * Logs an add-credit-option click event through the analytics tracker passed in at construction.
 */
package net.fendevik.wallet.addcredit.domain.usecases

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker

class AddCreditOptionClickAnalytics(
    private val analytics: AnalyticsTracker
) {
    /**
     * Each call logs one new event built from the event key alone.
     */
    fun trackClick() {
        analytics.logEvent(AnalyticsEvent(EventKey.ADD_CREDIT_OPTION_CLICKED))
    }
}
