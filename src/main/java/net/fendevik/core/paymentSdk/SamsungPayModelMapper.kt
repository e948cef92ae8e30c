/*
 * Adapts a collector: each SamsungPayResponse is mapped with toUi and forwarded, in order, to the
 * wrapped collector.
 */
package net.fendevik.core.paymentSdk

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult

internal class SamsungPayModelMapper(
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
