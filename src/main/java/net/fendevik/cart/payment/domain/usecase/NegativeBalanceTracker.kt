/*
 * Sets the hasNegativeBalance analytics property to the given flag; no event is logged.
 */
package net.fendevik.cart.payment.domain.usecase

import net.fendevik.core.util.analytics.AnalyticsTracker

class NegativeBalanceTracker(private val analytics: AnalyticsTracker) {
    fun trackNegativeBalance(hasNegativeBalance: Boolean) {
        analytics.setProperty("hasNegativeBalance", hasNegativeBalance)
    }
}
