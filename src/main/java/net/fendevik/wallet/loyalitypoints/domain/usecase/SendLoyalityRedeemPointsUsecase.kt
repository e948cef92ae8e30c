/*
 * Redeems loyalty points with a request built by the caller and streams the result as a cold Flow
 * of Outcome values. Each collection emits Empty and then calls redeemLoyaltyPoints. It converts
 * the reply with toResult without the locale helper or error argument that the OTP use case
 * passes, then re-emits the matching outcome. catchMappingErrors wraps the whole flow.
 */
package net.fendevik.wallet.loyalitypoints.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.wallet.loyalitypoints.data.request.LoyalityRedeemPointRequest
import net.fendevik.wallet.loyalitypoints.domain.model.LoyalityResponse

class SendLoyalityRedeemPointsUsecase(
    private val apiService: MainApi,
) {

    suspend operator fun invoke(request: LoyalityRedeemPointRequest): Flow<Outcome<LoyalityResponse?>> {
        return flow {
            emit(Outcome.Empty)
            val response = apiService.redeemLoyaltyPoints(request)

            when (val result = response.toResult()) {
                is Outcome.Success -> {
                    // As with the OTP call, a reply that lacks isSuccessful becomes Success(null).
                    emit(Outcome.Success(result.data.toDomain()))
                }

                is Outcome.Failure -> {
                    emit(result)
                }

                Outcome.Empty -> {
                    emit(Outcome.Empty)
                }
            }
        }.catchMappingErrors()
    }

}
