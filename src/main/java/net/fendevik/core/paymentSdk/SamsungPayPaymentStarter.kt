/*
 * Runs a Samsung Pay payment for one request. It checks the device's abilities for the service id
 * and passes each result to SamsungPayAvailabilityFlow. Thrown errors become view-model error
 * state, and responses are mapped to UI results for SamsungPayStateCollector.
 */
package net.fendevik.core.paymentSdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.paymentSdk.presentation.ui.samsung.model.SamsungPayRequest

internal class SamsungPayPaymentStarter(
	private val viewModel: SamsungPayViewModel,
	private val request: SamsungPayRequest,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {

		with(viewModel.paymentRepository) {
			// The catch covers only the stages above it, so an exception thrown inside the final
			// collectors is not turned into state.
			checkSamsungAbilities(serviceId = request.serviceId)
				.flowOn(ioDispatcher)
				.flatMapMerge(SamsungPayAvailabilityFlow(viewModel, request))
				.catch(
					action = SamsungPayErrorHandler(SamsungPayErrorStateReducer(viewModel))
				).collect(
					SamsungPayStateMapper(
						upstream = SamsungPayStateCollector(
							viewModel = viewModel
						)
					)
				)
		}

	}

}
