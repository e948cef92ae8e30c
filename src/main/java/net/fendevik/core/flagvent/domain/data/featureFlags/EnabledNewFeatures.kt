/*
 * Holds four feature switches that all default to false, so a no-argument instance enables none.
 */
package net.fendevik.core.flagvent.domain.data.featureFlags

data class EnabledNewFeatures(
    val isNewWalletEnabled: Boolean = false,
    val isNewMoreEnabled: Boolean = false,
    val isNewPrimeEnabled: Boolean = false,
    val isNewPaymentEnabled: Boolean = false
)
