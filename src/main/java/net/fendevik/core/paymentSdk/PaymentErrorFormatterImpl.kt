package net.fendevik.core.paymentSdk

import android.content.Context
import timber.log.Timber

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

		Timber.tag("Payment Failed, errorCode").d(error.toString())
		Timber.tag("Payment Failed, extraErrorReason").d(rejectionReason.toString())
		Timber.tag("Payment Failed, error").d(error?.name)

		// With no match, the fallback message is built from the raw codes. For example, errorCode
		// 5 with a null reason gives "Something Went Wrong(5 , )."
		return ((error)?.let(fetchString)
			?: "Something Went Wrong($errorCode , ${rejectionReason ?: ""}).").also {
			Timber.tag("Payment Failed, message").d(it)
		}
	}

	/*
	 * This method takes a `PaymentResult` enum as input and returns the corresponding error
	 * message as a string.
	 */
	private val fetchString: (PaymentResult) -> String
		get() = {
			context.getString(it.message)
		}

}
