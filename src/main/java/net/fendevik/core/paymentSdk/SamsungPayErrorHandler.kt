package net.fendevik.core.paymentSdk

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.paymentSdk.domain.model.SamsungPayError

internal class SamsungPayErrorHandler(
	private val action: SamsungPayErrorStateReducer
) : suspend (FlowCollector<SamsungPayResponse>, Throwable) -> Unit {

	/**
	 * Every cause is logged before it is stored in state.
	 */
	override suspend fun invoke(upstream: FlowCollector<SamsungPayResponse>, cause: Throwable) {
		timber.log.a.b(cause)

		// A SamsungPayError is stored unchanged, so its specific subtype survives.
		if (cause is SamsungPayError) {
			action.invoke(upstream, cause)
		} else {
			// Any other failure is reported as a general error carrying its message.
			action.invoke(upstream, SamsungPayError.General(cause.message))
		}
	}

}
