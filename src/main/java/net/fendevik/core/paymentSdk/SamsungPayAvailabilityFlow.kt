/*
 * Decides what happens after the Samsung Pay ability check. The payment starter calls it through
 * flatMapMerge for each SamsungPayFailure. UnknownFailure starts the actual transaction with the
 * request's fields. Every other variant is thrown as the matching SamsungPayError, and the
 * starter's catch stage turns it into error state.
 */
package net.fendevik.core.paymentSdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.paymentSdk.domain.model.SamsungPayError
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.paymentSdk.presentation.ui.samsung.model.SamsungPayRequest

internal class SamsungPayAvailabilityFlow(
	private val viewModel: SamsungPayViewModel,
	private val request: SamsungPayRequest,
) : suspend (SamsungPayFailure) -> Flow<SamsungPayResponse> {

	override suspend fun invoke(result: SamsungPayFailure): Flow<SamsungPayResponse> {
		return when (result) {
			SamsungPayFailure.UnknownFailure -> {
				// The transaction flow runs on the repository's IO dispatcher, the same dispatcher
				// the ability check uses.
				viewModel.paymentRepository.startSamsungPayTransaction(
					amount = request.amount,
					currency = request.currency,
					orderNumber = request.orderNumber,
					merchantId = request.merchantId,
					merchantName = request.merchantName,
					merchantCountryCode = request.merchantCountryCode,
					serviceId = request.serviceId,
				).flowOn(viewModel.paymentRepository.ioDispatcher)
			}

			is SamsungPayFailure.ReasonFailure -> throw SamsungPayError.General(
				rejectionReason = result.reason
			)

			is SamsungPayFailure.UpdateRequired -> throw SamsungPayError.NeedUpdate(result.update)
			is SamsungPayFailure.ActivationRequired -> throw SamsungPayError.NeedActivation(result.activate)
		}
	}

}
