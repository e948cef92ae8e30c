package net.fendevik.core.paymentSdk

import android.content.Context

internal class PaymentErrorFormatterImpl(
	// App context for localised strings.
	private val context: Context,
) : PaymentSdkListener {

	override fun formatErrorMessage(
		errorCode: Int,
		rejectionReason: Int?
	): String {
		// The lookup uses rejectionReason, not errorCode. A null or unmatched reason gives null
		// here.
		val error = PaymentResultLookup.findByCode(
			rejectionReason
		)

		timber.log.a.n("Payment Failed, errorCode").a(error.toString())
		timber.log.a.n("Payment Failed, extraErrorReason").a(rejectionReason.toString())
		timber.log.a.n("Payment Failed, error").a(error?.name)

		// With no match, the fallback message is built from the raw codes. For example, errorCode
		// 5 with a null reason gives "Something Went Wrong(5 , )."
		return ((error)?.let(fetchString)
			?: "Something Went Wrong($errorCode , ${rejectionReason ?: ""}).").also {
			timber.log.a.n("Payment Failed, message").a(it)
		}
	}

	/*
	 * This method takes a `PaymentResultLookup` enum as input and returns the corresponding error
	 * message as a string.
	 */
	private val fetchString: (PaymentResultLookup) -> String
		get() = {
			context.getString(it.a())
		}

}
