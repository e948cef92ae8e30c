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

/**
 * Sends a pay request built from the payment method saved for the given division, and emits Empty,
 * then the result.
 */
class PayUseCase(
    private val apiService: MainApi,
    private val getSelectedPaymentMethodUseCase: GetSelectedPaymentMethodUseCase
) {
    suspend operator fun invoke(
        serviceName: String,
        reference: String,
        amount: Double,
        userLocationCountryCode: String,
        samsungPay: SamsungPay?,
    ): Flow<Outcome<PaymentResult?>> = flow {
        // Empty goes out first, so collectors see it before the selection lookup and the network
        // call.
        emit(Outcome.Empty)

        val selectedPaymentMethod = getSelectedPaymentMethodUseCase(serviceName)

        // A missing selection is reported, and no request is sent
        if (selectedPaymentMethod == null) {
            emit(
                Outcome.Failure(
                    DomainException(
                        errorDetails = ErrorDetails(
                            mapOf(DomainError.ServerError to ApiError.PaymentMethodNotSelected)
                        )
                    )
                )
            )
            return@flow
        }

        // card carries the id only for a SAVED_CARD selection, and name is set only when the
        // selection's name is "Tamara". With no selection, no request is built.
        val payRequest = PayRequest(
            countryCode = userLocationCountryCode,
            division = serviceName,
            reference = reference,
            totalAmount = amount,
            paymentType = selectedPaymentMethod?.type,
            card = if (selectedPaymentMethod != null && selectedPaymentMethod.type == "SAVED_CARD") PaymentCard(
                savedCardId = selectedPaymentMethod.id
            ) else null,
            name = if (selectedPaymentMethod?.name == "Tamara") selectedPaymentMethod?.name else null,
            samsungPay = samsungPay,
        )

        val response = apiService.pay(payRequest)
            .toResult(networkErrors = NetworkErrors.DETAILS)

        // Only Success is mapped to the domain model. Failure and Empty pass through unchanged.
        val outcome: Outcome<PaymentResult?> = when (response) {
            is Outcome.Success -> Outcome.Success(response.data.toDomain())
            is Outcome.Failure -> response
            is Outcome.Empty -> response
        }

        emit(outcome)
    }.catchMappingErrors()
}
