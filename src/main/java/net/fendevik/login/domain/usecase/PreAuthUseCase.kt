/*
 * Validates a country code and mobile number, then asks the auth API for an OTP login, reporting
 * each stage as Outcome values from a cold flow.
 */
package net.fendevik.login.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.login.data.request.OtpLoginRequest
import net.fendevik.login.data.response.OtpResponse

class PreAuthUseCase(
    private val apiV2Service: AuthApiService,
    private val validateMobileNumber: MobileNumberValidator,
) {

    suspend fun preAuthenticate(countryCode: String, mobileNumber: String) = flow<Outcome<OtpResponse>> {

        val apiError = validateMobileNumber.validateCountryMobileNumber(
            countryCode = countryCode,
            mobileNumber = mobileNumber,
        )
        // A non-null validator result means the number was rejected; it becomes a Conflict error
        // and the flow ends before any network call.
        if (apiError != null) {
            emit(
                Outcome.Failure(
                    DomainException(
                        errorDetails = ErrorDetails(mapOf(DomainError.Conflict to apiError))
                    )
                )
            )
            return@flow
        }
        // Empty is emitted only after validation passes, ahead of the API call.
        emit(Outcome.Empty)

        // The mobile field is plain concatenation: "+44" and "7700900123" become "+447700900123".
        val request = OtpLoginRequest(
            mobile = countryCode + mobileNumber,
        )
        val response = apiV2Service.preAuthOtpLogin(
            requestBody = request
        )

        emit(response.toResult())
    }

}
