/*
 * Holds one payment option as a domain value and turns it into the SelectedPaymentMethod form used
 * once an option is chosen.
 */
package net.fendevik.core.payment.domain.model

data class PaymentMethod(
    val id: String,
    var name: String,
    val paymentType: String,
    val card: Card?,
    var iconId: Int = 0,
    val loyalityType: Int,
    val numberOfDigits: Int,
    val timerLimit: Int,
    val merchantId: String? = null,
) {
    /**
     * True only when the type string is exactly LOYALITY; the comparison is case-sensitive.
     */
    val isLoyality: Boolean
        get() = paymentType == "LOYALITY"

    /**
     * A wallet top-up can't be paid from the wallet itself or in cash.
     */
    val excludedFromWallet: Boolean
        get() = name == "WALLET" || name == "CASH"

    /**
     * A missing card gives last4 "****", and a null merchantId becomes an empty string.
     */
    fun toSelectedPaymentMethod(): SelectedPaymentMethod {
        return SelectedPaymentMethod(
            id = id,
            type = paymentType,
            name = name,
            last4 = card?.last4 ?: "****",
            loyalityType = loyalityType,
            numberOfDigits = numberOfDigits,
            timerLimit = timerLimit,
            merchantId = merchantId ?: ""
        )
    }
}
