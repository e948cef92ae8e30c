/*
 * Checks the new password and token, sends them with the phone number, and on a true status logs
 * in with the new password. Nothing runs until the flow is collected. Errors thrown inside the
 * flow go through catchMappingErrors.
 */
package net.fendevik.resetpassword.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.validation.auth.usecase.DataValidator
import net.fendevik.core.validation.auth.usecase.PasswordValidator
import net.fendevik.login.domain.usecase.LoginUseCase
import net.fendevik.resetpassword.data.remote.request.ResetPasswordRequest
import net.fendevik.resetpassword.data.remote.response.StatusResponse

class ResetPasswordUseCase(
    private val apiV2ServiceApi: AuthApiService,
    private val loginUseCase: LoginUseCase,
    private val validatePassword: PasswordValidator,
    private val validateRequiredField: DataValidator
) {
    suspend fun resetPassword(countryCode: String, mobile: String, password: String, token: String) =
        flow<Outcome<Boolean>> {
            // A non-null result from either validator counts as an error, and both are checked so
            // one failure can report both.
            val passwordError = validatePassword.validatePassword(password)
            val tokenError = validateRequiredField.validateData(token)

            if (listOf(passwordError, tokenError).any { it != null }) {
                emit(
                    Outcome.Failure(
                        DomainException(
                            errorDetails = ErrorDetails(
                                errors = mapOf(
                                    DomainError.Offline to passwordError,
                                    DomainError.Cancelled to tokenError
                                )
                            )
                        )
                    )
                )
                // Returning here skips both the Empty emission and the network call.
                return@flow
            }
            emit(Outcome.Empty)

            val response = apiV2ServiceApi.resetPassword(
                ResetPasswordRequest(
                    countryCode = countryCode,
                    mobile = mobile,
                    password = password,
                    token = token
                )
            )

            response.toResult()
                .let {
                    when (it) {
                        is Outcome.Success -> {
                            // The cast relies on toResult giving a StatusResponse payload for this
                            // call.
                            val data = it.data as StatusResponse
                            if (data.status) {
                                // On a true status this logs in with the same mobile number and
                                // new password, and re-emits every state the login flow produces.
                                loginUseCase.login(mobile, password)
                                    .collect { state ->
                                        emit(state)
                                    }

                            } else {
                                // A false status ends with Success(false) and makes no login
                                // attempt.
                                emit(Outcome.Success(false))
                            }
                        }

                        else -> {
                            // Any outcome other than Success is cast to Failure and passed on
                            // unchanged.
                            emit(it as Outcome.Failure)
                        }
                    }
                }
        }.catchMappingErrors()
}
