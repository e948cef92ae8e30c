/*
 * Sends a Qitaf OTP as a cold Flow that first emits Outcome.Empty, then calls MainApi.sendQitafOtp
 * with the shortened code, converts the reply with toResult and emits the mapped outcome. The
 * whole flow is wrapped by catchMappingErrors.
 */
package net.fendevik.wallet.qitaf.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.wallet.qitaf.data.request.QitafOtpRequest
import net.fendevik.wallet.qitaf.domain.model.QitafOtpModel

class SendQitafOtpUsecase(private val apiService: MainApi) {

    /**
     * Lacks the operator modifier, so callers must write invoke(otp). No request is made until the
     * flow is collected.
     */
    suspend fun invoke(otp: String): Flow<Outcome<QitafOtpModel>> {
        return flow<Outcome<QitafOtpModel>> {
            emit(Outcome.Empty)
            // Drop the first three characters before sending
            val otpValue = if (otp.length >= 3) otp.substring(3) else otp
            // For example, "12345678" is sent as "45678", while "12" is shorter than three
            // characters and is sent unchanged.
            val response = apiService.sendQitafOtp(
                QitafOtpRequest(otp = otpValue)
            ).toResult()
            // Only Success is mapped to the domain model; Failure and Empty pass through as is.
            val result: Outcome<QitafOtpModel> = when (response) {
                is Outcome.Success -> Outcome.Success(response.data.toDomain())
                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }
            emit(result)
        }.catchMappingErrors()

    }
}
