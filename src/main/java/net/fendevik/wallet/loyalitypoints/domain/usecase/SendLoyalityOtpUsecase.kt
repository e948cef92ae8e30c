/*
 * Sends a loyalty OTP request and reports its progress as a cold Flow of Outcome values. Each
 * collection first emits Empty and then calls requestLoyaltyOtp. It converts the reply with
 * toResult, passing the locale helper and NetworkErrors.DETAIL, and re-emits a success, failure or
 * empty outcome to match. catchMappingErrors is applied last, around the whole flow.
 */
package net.fendevik.wallet.loyalitypoints.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.LocaleUtil
import net.fendevik.wallet.loyalitypoints.data.request.LoyalityOtpRequest
import net.fendevik.wallet.loyalitypoints.domain.model.LoyalityResponse

class SendLoyalityOtpUsecase(
    private val apiService: MainApi,
    private val localeUtilV2: LocaleUtil,
) {

    suspend operator fun invoke(mobileNumber: String, type: Int): Flow<Outcome<LoyalityResponse?>> {
        return flow<Outcome<LoyalityResponse?>> {
            // Emitted before the network call, so collectors see an Empty value first on every
            // collection.
            emit(Outcome.Empty)
            val request = LoyalityOtpRequest(mobileNumber, type)
            val response = apiService.requestLoyaltyOtp(request)

            when (val result = response.toResult(localeUtilV2, NetworkErrors.DETAIL)) {
                is Outcome.Success -> {
                    // A reply whose isSuccessful is null maps to Success(null), not to a failure.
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
