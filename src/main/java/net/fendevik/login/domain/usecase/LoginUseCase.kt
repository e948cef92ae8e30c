package net.fendevik.login.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.application.AppConfigStrings
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.validation.auth.usecase.DataValidator
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.otp.domain.usecase.OtpTracker
import net.fendevik.smsverification.domain.usecase.DeviceTokenRegistrar

/***
 * [LoginUseCase] represents the business logic for the "login" feature.
 *
 */
class LoginUseCase(
    private val apiService: AuthApiService,
    private val apiEndpoint: AppConfigStrings,
    private val loadUserUseCase: LoadUserUseCase,
    private val validateMobileNumber: MobileNumberValidator,
    private val validateRequiredField: DataValidator,
    private val sendDeviceTokenServiceUseCase: DeviceTokenRegistrar,
    private val logUserLoginEventUseCase: OtpTracker,
    private val sessionV2: SessionV2
) {
    /**
     * [login] validates the user's [username] and [password] then uses [apiService] to request API to login (Authentication).
     *
     * Data flow:
     *  1. Data validation for [username] and [password], if either of both validations fails, then [login] will emit a [Outcome.Failure].
     *  2. Load the access token using [AuthApiService.requestAccessToken].
     *  3. Save the access token into [sessionV2].
     *  4. Load current user info using [loadUserUseCase].
     *  5. Register the device token.
     *  6. Log the login event.
     *
     * Response flow:
     *  1. The response of [AuthApiService.requestAccessToken] call is validated and mapped to [Outcome.Success] or [Outcome.Failure].
     *  2. Emit [Outcome.Failure] in case of having it.
     *  3. Save [newAccessToken] into [sessionV2].
     *  4. Get user info using [loadUserUseCase] by [SessionV2.accessToken].
     *  5. Set [AppConfig.trackingEnabled] to `true` for every loaded result.
     * */
    suspend fun login(
        username: String,
        password: String
    ): Flow<Outcome<Boolean>> {
        // The flow is cold, so nothing is validated or sent until the caller collects it.
        return catchMappingErrors(
            flow {
                // 1. Validate user inputs.
                val passwordValidationError = validateRequiredField.validateData(password)
                // The username must pass mobile number validation, so only phone numbers get
                // through.
                val phoneValidationError = validateMobileNumber.validateMobileNumber(username)

                // 2. Check: if either of the validations returned an error, a failure outcome is emitted.
                if (listOfNotNull(passwordValidationError, phoneValidationError).isNotEmpty()) {
                    // Both results go into the map, so one entry may hold null. This failure comes
                    // before EMPTY, so invalid input never emits EMPTY.
                    emit(
                        Outcome.Failure(
                            DomainException(
                                errorDetails = ErrorDetails(
                                    mapOf(
                                        DomainError.Offline to passwordValidationError,
                                        DomainError.Conflict to phoneValidationError
                                    )
                                )
                            )
                        )
                    )
                    return@flow
                }

                // Reached only with valid input. loadUser emits its own EMPTY as well, so
                // collectors see EMPTY twice.
                emit(Outcome.Empty)

                // 3. Load an auth token from API.
                val outcome = apiService.requestAccessToken(
                    client = apiEndpoint.siteName,
                    grantType = "password",
                    username = username,
                    password = password
                ).toResult()

                // 4. Save the auth token.
                if (outcome is Outcome.Success) {
                    // A successful token response is expected to carry a body, and a null one
                    // throws here.
                    val newAccessToken = outcome.data!!.toDomain()
                    sessionV2.saveAccessToken(newAccessToken) // loadUser reads the token from the session.

                    // 5. Load current user information.
                    loadUserUseCase.loadUser().collect {
                        // 6.1 if customer is loaded successfully, then register the device token and log the login event.
                        if (it is Outcome.Success && it.data == true) {
                            // Runs only when the user was loaded and saved. Success(false) and
                            // failures skip registration and the login event.
                            sendDeviceTokenServiceUseCase.registerDeviceToken()
                            logUserLoginEventUseCase.logLoginEvent()
                        }
                        // Set for every result from loadUser, including EMPTY and failures.
                        AppConfig.isTrackingEnabled = true
                        // Each loadUser result is passed through unchanged, so its failures reach
                        // the caller as they are.
                        emit(it)
                    }
                } else {
                    // A token failure ends the flow before the session is touched.
                    emit(outcome as Outcome.Failure)
                    return@flow
                }
            }
        )
    }
}
