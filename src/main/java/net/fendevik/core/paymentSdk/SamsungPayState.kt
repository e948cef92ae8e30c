/*
 * Outcome of a Samsung Pay attempt; both fields null means no result yet.
 */
package net.fendevik.core.paymentSdk

import net.fendevik.core.paymentSdk.domain.model.SamsungPayError
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult

data class SamsungPayState(
	val error: SamsungPayError? = null,
	val success: SamsungPayResult? = null
)
