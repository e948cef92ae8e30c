/*
 * Holds the Samsung Pay UI state. Every field defaults to null, so loading starts unset rather
 * than false.
 */
package net.fendevik.core.payment.presentation.states

import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult
import net.fendevik.core.shareddomain.exceptions.ApiError

data class SamsungPayState(
    val loading: Boolean? = null,
    val success: SamsungPayResult? = null,
    val error: ApiError? = null,
)
