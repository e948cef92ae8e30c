/*
 * Loads payment methods as a flow. It emits Empty first, then the result of getPaymentMethods
 * after mapping through toResult.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.model.PaymentMethodResponse
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class GetAllPaymentCardsUseCase(
    private val apiService: AuthApiService
) {
    suspend operator fun invoke(): Flow<Outcome<PaymentMethodResponse>> = flow {
        emit(Outcome.Empty)
        val response = apiService.getPaymentMethods().toResult()
        // Only Success is transformed, through toPaymentMethodResponse on its data. Failure and
        // Empty are re-emitted as they are. This toResult call gets no locale or error-detail
        // arguments.
        emit(
            when (response) {
                is Outcome.Success -> {
                    val cardResponse = response.data.toPaymentMethodResponse()
                    Outcome.Success(cardResponse)
                }

                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }

        )
    }

}
