/*
 * Wraps a collector of UI results: each SamsungPayResponse is converted with toUi, then emitted to
 * the wrapped collector in order.
 */
package net.fendevik.core.paymentSdk

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult

internal class SamsungPayStateMapper(
	private val upstream: FlowCollector<SamsungPayResult>
) : FlowCollector<SamsungPayResponse> {

	override suspend fun emit(value: SamsungPayResponse) {
		with(value) {
			toUi().also {
				upstream.emit(it)
			}
		}
	}

}
