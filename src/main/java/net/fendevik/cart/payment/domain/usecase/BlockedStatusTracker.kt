/*
 * Sets the isBlocked analytics property to the given flag; no event is logged.
 */
package net.fendevik.cart.payment.domain.usecase

import net.fendevik.core.util.analytics.AnalyticsTracker

class BlockedStatusTracker(private val analytics: AnalyticsTracker) {
    fun trackBlockedStatus(isBlocked: Boolean) {
        analytics.setProperty("isBlocked", isBlocked)
    }
}
