/*
 * Builds a credit-card request from an order, an amount and a saved card, and sends it through
 * createCreditCardMotoTransaction. Progress comes back as a flow that emits an empty outcome first
 * and then the converted response.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.data.remote.model.request.CreditCardRequest

class LannotixCreditCardTransactionUseCase constructor(
    private val apiService: AuthApiService
) {
    suspend operator fun invoke(
        orderId: Int,
        amount: Double,
        card: MadaCard,
        requestId: Long,
    ): Flow<Outcome<*>> = flow {
        emit(Outcome.Empty)
        // The merchant reference joins the order id and the request id with a hyphen, so order 42
        // with request 7 gives "42-7". A null hyperpayRegistrationId becomes an empty token name.
        val request = CreditCardRequest(
            amount = amount,
            creditCardId = card.id,
            merchantReferenceId = "$orderId-$requestId",
            orderId = orderId,
            paymentMethod = "LANNOTIX_CREDIT_CARD",
            tokenName = card.hyperpayRegistrationId.orEmpty()
        )
        val result = apiService.createCreditCardMotoTransaction(request)
        emit(result.toResult())
    }
}
