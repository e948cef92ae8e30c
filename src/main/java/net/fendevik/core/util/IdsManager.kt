/*
 * Holds fixed currency and country code lists and the numeric codes of partner order statuses.
 */
package net.fendevik.core.util

object IdsManager {
    private val supportedCurrencies = listOf("SAR", "BHD")
    private val supportedCountries = listOf("SA", "KW")

    fun getSupportedCurrencies() = supportedCurrencies

    enum class PartnerOrderStatus(val status: Int) {
        /**
         * Codes run from 0 to 3.
         */
        New(status = 0),
        PaymentFailed(status = 1),
        PlaceOrderFailed(status = 2),
        Completed(status = 3)
    }
}
