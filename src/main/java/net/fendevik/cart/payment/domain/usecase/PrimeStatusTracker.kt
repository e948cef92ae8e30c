/*
 * Sets the isPrime analytics property. An explicit argument, including false, is kept; only a null
 * argument falls back to the session's isUserVerified().
 */
package net.fendevik.cart.payment.domain.usecase

import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.analytics.AnalyticsTracker

class PrimeStatusTracker(
    private val analytics: AnalyticsTracker,
    private val sessionV2: SessionV2
) {
    fun trackPrimeStatus(isPrime: Boolean? = null) {
        analytics.setProperty("isPrime", isPrime ?: sessionV2.isUserVerified())
    }
}
