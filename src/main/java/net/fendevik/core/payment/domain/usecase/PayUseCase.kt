package net.fendevik.core.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.payment.data.request.PayRequest
import net.fendevik.core.payment.data.request.PaymentCard
import net.fendevik.core.payment.domain.model.PaymentResult
import net.fendevik.core.payment.domain.model.SamsungPay
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.util.getCurrency

/**
 * Sends a pay request built from the payment method saved for the given branch, and emits Loading,
 * then the result.
 */
class PayUseCase(
    private val apiService: MainApi,
    private val getSelectedPaymentMethodUseCase: GetSelectedPaymentMethodUseCase
) {
    suspend operator fun invoke(
        branchId: String?,
        userId: String?,
        amount: Double,
        orderId: String?,
        samsungPay: SamsungPay?,
    ): Flow<Outcome<PaymentResult>> = flow {
        // Loading goes out first, so collectors see it before the selection lookup and the network
        // call.
        emit(Outcome.Loading.LOADING)

        val selectedPaymentMethod = getSelectedPaymentMethodUseCase(branchId)

        // A missing selection is reported, but the request below is still sent
        if (selectedPaymentMethod == null) {
            emit(
                Outcome.Failure(
                    DomainException(
                        errorDetails = ErrorDetails(
                            mapOf(ApiError.PaymentMethodNotSelected to DomainError.ServerError)
                        )
                    )
                )
            )
        }

        // paymentCard carries the id only for a SAVED_CARD selection, and paymentMethod is set
        // only when the name is "Tamara". With no selection, paymentType, paymentCard and
        // paymentMethod are all null.
        val payRequest = PayRequest(
            orderId = orderId,
            branchId = branchId,
            userId = userId,
            amount = amount,
            paymentType = selectedPaymentMethod?.type,
            currency = getCurrency(),
            paymentCard = if (selectedPaymentMethod != null && selectedPaymentMethod.type == "SAVED_CARD") PaymentCard(
                id = selectedPaymentMethod.id
            ) else null,
            paymentMethod = if (selectedPaymentMethod?.name == "Tamara") selectedPaymentMethod?.name else null,
            samsungPay = samsungPay,
        )

        val response = apiService.pay(payRequest)
            .toResult(networkErrors = NetworkErrors.DETAILS)

        // Only Success is mapped to the domain model. Failure and Loading pass through unchanged.
        val outcome: Outcome<PaymentResult> = when (response) {
            is Outcome.Success -> Outcome.Success(response.data.toDomain())
            is Outcome.Failure -> response
            is Outcome.Loading -> response
        }

        emit(outcome)
    }.catchMappingErrors()
}
