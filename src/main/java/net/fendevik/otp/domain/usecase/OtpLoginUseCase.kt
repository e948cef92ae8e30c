/*
 * Validates a mobile number and OTP code, exchanges them for an access token, stores the token in
 * the session and then forwards the outcomes of loading the user. Invalid input ends the flow with
 * one Failure before any network call; otherwise Outcome.Empty is emitted first, and the token
 * request's result decides what follows. After a user load that succeeds with true, the device
 * token is registered and a login analytics event is logged before that outcome is emitted. Errors
 * thrown inside the flow go through catchMappingErrors.
 */
package net.fendevik.otp.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.application.AppConfigStrings
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.core.validation.auth.usecase.OtpValidator
import net.fendevik.login.domain.usecase.LoadUserUseCase
import net.fendevik.otp.domain.models.requests.OtpLoginRequest
import net.fendevik.smsverification.domain.usecase.DeviceTokenRegistrar

/**
 * Logs in with a mobile number and OTP code, exposing each step as Outcome emissions.
 */
class OtpLoginUseCase(
	private val apiService: AuthApiService,
	private val apiEndpoint: AppConfigStrings,
	private val loadUserUseCase: LoadUserUseCase,
	private val validateMobileNumber: MobileNumberValidator,
	private val validateOtpCode: OtpValidator,
	private val sessionV2: SessionV2,
	private val sendDeviceTokenServiceUseCase: DeviceTokenRegistrar,
	private val logUserLoginEventUseCase: OtpTracker,
) {

	suspend fun login(
		mobileNumber: String,
		otpCode: String,
	) = flow<Outcome<Boolean>> {
		val mobileNumberError = validateMobileNumber.validateMobileNumber(mobileNumber)
		val otpCodeError = validateOtpCode.validateOtp(otpCode)

		// Both checks always run, so one Failure can carry both field errors.
		val errors = listOfNotNull(otpCodeError, mobileNumberError)
		if (errors.isNotEmpty()) {
			// Timeout holds the OTP error and Conflict holds the mobile error; a field that passed
			// maps to null.
			val detailedErrors = mapOf<DomainError, ApiError?>(
				DomainError.Timeout to otpCodeError,
				DomainError.Conflict to mobileNumberError,
			)

			emit(Outcome.Failure(DomainException(errorDetails = ErrorDetails(detailedErrors))))
			return@flow
		}

		emit(Outcome.Empty)

		val requestBody = OtpLoginRequest(mobileNumber = mobileNumber, otpCode = otpCode)
		val apiRequest = apiService.requestAccessTokenByOtp(
			appId = apiEndpoint.siteName, // site name as appId
			grantType = "password",
			username = requestBody.mobileNumber,
			password = requestBody.otpCode,
		)

		// Only a Success saves the token and loads the user; any other result is emitted as a
		// Failure.
		when (val authenticationResult = apiRequest.toResult()) {
			is Outcome.Success -> {
				val accessToken = authenticationResult.data.toDomain()
				sessionV2.saveAccessToken(accessToken)

				// load user
				loadUserUseCase.loadUser().collect {
					if (it is Outcome.Success && it.data) {
						sendDeviceTokenServiceUseCase.registerDeviceToken()
						logUserLoginEventUseCase.logLoginEvent()
					}
					emit(it)
				}
			}

			else -> emit(authenticationResult as Outcome.Failure)
		}
	}.catchMappingErrors()

}
