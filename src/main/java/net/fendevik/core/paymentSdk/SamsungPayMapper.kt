/*
 * Converts the SDK-side SamsungPayResponse into the presentation SamsungPayResult. It copies the
 * ids and token directly and rebuilds the two nested detail objects.
 */
package net.fendevik.core.paymentSdk

import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayCardInfo
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayPaymentDetails
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult

internal fun SamsungPayResponse.toUi() : SamsungPayResult {
	return SamsungPayResult(
		transactionId = transactionId,
		orderNumber = orderNumber,
		paymentToken = payToken,
		failure = with(pkpToken) {
			// A null pkpToken still yields a SamsungPayCardInfo, with every field null, so failure
			// is never null.
			SamsungPayCardInfo(
				keyFingerPrint = this?.keyFingerPrint,
				dateOfExpireInDays = this?.dateOfExpireInDays,
				uid = this?.uid,
				dataKey = this?.dataKey,
				isCardAutoDeleted = this?.isCardAutoDeleted
			)
		},
		status = with(status) {
			// Likewise, a null status gives payment details with all three fields null.
			SamsungPayPaymentDetails(
				paymentId = this?.paymentId,
				cardBrand = this?.cardBrand,
				cardBin = this?.cardBin
			)
		}
	)
}
