package net.fendevik.core.paymentSdk

import androidx.annotation.StringRes

/**
 * The reasons the payment SDK gives for refusing a status check or a payment, by their codes, each
 * with the text shown for it; PaymentResultLookup finds one by code. The table's texts are known
 * only by hidden ids (PaymentSdkResources), so no entry is written here: every refusal takes the
 * formatter's own message with the raw codes.
 */
enum class PaymentResult(val code: Int, @StringRes val message: Int) {
    ;
}
