/*
 * Places an order with one pay-and-place-order API call and reports progress as a flow of Outcome
 * values. The invoke operator emits Empty first, then looks up the payment method for the given
 * type. If no method is found and payment is not skipped, it stops with a PaymentMethodNotSelected
 * failure. Otherwise it builds the request, maps the response with toResult, and on success
 * removes the cart identifier from the shared CartIdentifierCache before emitting the mapped
 * result. The whole flow is passed through catchMappingErrors.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.data.remote.model.request.PayAndPlaceOrderRequestDto
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.domain.CartIdentifierCache
import net.fendevik.core.payment.data.request.PayRequest
import net.fendevik.core.payment.data.request.PaymentCard
import net.fendevik.core.payment.domain.model.SamsungPay
import net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.requestId

class PayAndPlaceOrderUseCase(
    private val apiService: MainApi,
    private val localeUtil: LocaleUtil,
    private val getSelectedPaymentMethodUseCase: GetSelectedPaymentMethodUseCase,
) {

    /**
     * The result is a cold flow, so no lookup or API call runs until it is collected, and each
     * collection repeats both.
     */
    suspend operator fun invoke(
        branchId: String,
        paymentType: String,
        addressId: Int?,
        customerComment: String?,
        samsungPay: SamsungPay?,
        skipPayment: Boolean,
        cartIdentifier: Int
    ) = flow {
        // Emitted before any work, so a collector receives a value before the lookup and the
        // network call.
        emit(Outcome.Empty)

        val selectedPaymentMethod =
            getSelectedPaymentMethodUseCase(paymentType)
        // With skipPayment a missing method is allowed, and the request is sent with a null
        // payRequest.
        if (selectedPaymentMethod == null && !skipPayment) {
            emit(
                Outcome.Failure(
                    DomainException(
                        errorDetails = ErrorDetails(
                            mapOf(DomainError.PaymentMethodNotSelected to ApiError.PaymentMethodNotSelected)
                        )
                    )
                )
            )
            // Ends the flow after the failure, so no request is sent.
            return@flow
        }
        val request =
            PayAndPlaceOrderRequestDto(
                payRequest = if (skipPayment) {
                    null
                } else {
                    // The reference is a value from requestId(), taken once per invocation.
                    PayRequest(
                        paymentType = selectedPaymentMethod?.type,
                        reference = requestId(),
                        card = if (selectedPaymentMethod != null && selectedPaymentMethod.type == "SAVED_CARD") {
                            PaymentCard(selectedPaymentMethod.id)
                        } else {
                            null
                        },
                        name = if (selectedPaymentMethod != null && selectedPaymentMethod.name == "Tamara") {
                            selectedPaymentMethod.name
                        } else {
                            null
                        },
                        samsungPay = samsungPay
                    )
                },
                placeOrderRequestV2 =
                    PlaceOrderRequestV2(
                        cartId = branchId,
                        loyaltyProviderId = addressId,
                        loyaltyIdentifier = customerComment
                    ),
            )
        val response = apiService.payAndPlaceOrder(request)

        // Failure and Empty outcomes from toResult pass through unchanged, and only Success data
        // is mapped with toPayAndPlaceOrderResult.
        val result = when (val outcome = response.toResult(localeUtil, NetworkErrors.DETAIL)) {
            is Outcome.Success -> {
                // The identifier is removed only after a successful response; on Failure or Empty
                // it stays in the cache.
                CartIdentifierCache.removeIdentifier(cartIdentifier)
                Outcome.Success(outcome.data.toPayAndPlaceOrderResult())
            }
            is Outcome.Failure -> outcome
            is Outcome.Empty -> outcome
        }
        emit(result)
    }.catchMappingErrors()
}
