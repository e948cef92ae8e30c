/*
 * Validates a mobile number and, if it is valid, asks the auth API to resend the OTP code,
 * reporting progress as a flow of Outcome values. An invalid number yields a single Failure and no
 * request. A valid one yields Outcome.Empty followed by the converted API result.
 */
package net.fendevik.otp.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.otp.domain.models.requests.SendOtpCodeRequest
import net.fendevik.otp.domain.models.responses.OtpResendResponse

class ResendOtpCodeUseCase(
	private val apiService: AuthApiService,
	private val validateMobileNumber: MobileNumberValidator,
) {

	suspend fun resend(
		mobileNumber: String
	) = flow<Outcome<OtpResendResponse>> {
		val validationError = validateMobileNumber.validateMobileNumber(mobileNumber)

		if (validationError != null) {
			// The validation error goes under DomainError.Conflict, the same key OtpLoginUseCase
			// uses for mobile number errors.
			val detailedErrors = mapOf<DomainError, ApiError?>(
				DomainError.Conflict to validationError
			)
			emit(Outcome.Failure(DomainException(errorDetails = ErrorDetails(detailedErrors))))
			return@flow
		}

		emit(Outcome.Empty)

		val request = SendOtpCodeRequest(mobileNumber)

		val apiRequest = apiService.resendOtp(request)
		emit(apiRequest.toResult())
	}

}
