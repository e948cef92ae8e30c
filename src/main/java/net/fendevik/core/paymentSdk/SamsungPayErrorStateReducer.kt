/*
 * Writes a Samsung Pay error into the view model's shared state. The payment flow uses it as its
 * catch action.
 */
package net.fendevik.core.paymentSdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.paymentSdk.domain.model.SamsungPayError

internal class SamsungPayErrorStateReducer(
	private val viewModel: SamsungPayViewModel,
) : suspend (FlowCollector<SamsungPayResponse>, SamsungPayError) -> Unit {

	override suspend fun invoke(upstream: FlowCollector<SamsungPayResponse>, error: SamsungPayError) {
		// Setting success to null means error and success are never both set by this step.
		viewModel.mutableState.update {
			it.copy(error = error, success = null)
		}
	}

}
