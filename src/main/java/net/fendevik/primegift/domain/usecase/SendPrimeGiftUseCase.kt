/*
 * Builds a gift request from the caller's plan id, receiver number, sender and message, sends it
 * through sendPrimeGift and reports the outcome as a cold flow. Collectors first get Empty, then
 * one more Outcome whose Success data is mapped to PrimeGiftResponse.
 */
package net.fendevik.primegift.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.primegift.data.dto.SendPrimeGiftReq
import net.fendevik.primegift.domain.model.PrimeGiftResponse

class SendPrimeGiftUseCase(
    private val apiService: PrimeApi,
) {
    /**
     * primeId is passed on as the request's planId, and no argument is checked or trimmed here.
     */
    suspend fun sendPrimeGift(
        primeId: Int,
        receiverMobile: String,
        sender: String,
        message: String,
    ): Flow<Outcome<PrimeGiftResponse>> {
        return flow<Outcome<PrimeGiftResponse>> {
            emit(Outcome.Empty)

            // The receiver's number and the sender's name go as they are. subscriptionMode is
            // always "GIFT" for requests built here.
            val req = SendPrimeGiftReq(
                planId = primeId,
                receiverMobileNumber = receiverMobile,
                message = message,
                sender = sender,
                subscriptionMode = "GIFT"
            )

            // catchMappingErrors is applied to the whole flow, so it wraps this call as well as
            // the earlier Empty emission.
            val result = when (val response = apiService.sendPrimeGift(
                reqDto = req
            ).toResult()) {
                is Outcome.Success -> Outcome.Success(response.data.toDomain())
                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }
            emit(result)

        }.catchMappingErrors()
    }
}
