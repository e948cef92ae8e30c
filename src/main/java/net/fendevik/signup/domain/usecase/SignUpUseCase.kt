/*
 * Validates sign-up input and, only if it passes, calls the sign-up API, returning a cold Flow of
 * Outcome values. When collected, it checks the mobile number, name, password and policy
 * acceptance. Any failure emits one Failure holding every field's error and ends the flow.
 * Otherwise it emits Empty, then the API result.
 */
package net.fendevik.signup.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.validation.auth.usecase.FullNameValidator
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.core.validation.auth.usecase.PasswordValidator
import net.fendevik.core.validation.auth.usecase.PolicyValidator
import net.fendevik.signup.data.remote.model.request.SignUpRequest
import net.fendevik.signup.data.remote.model.response.User

class SignUpUseCase(
    private val apiV2Service: AuthApiService,
    private val validatePolicy: PolicyValidator,
    private val validatePassword: PasswordValidator,
    private val validateFullName: FullNameValidator,
    private val validateMobileNumber: MobileNumberValidator
) {
    suspend operator fun invoke(
        signUpRequest: SignUpRequest,
        isPolicyAccepted: Boolean,
        countryCode: String
    ): Flow<Outcome<User>> = flow {

        // Removes every occurrence of countryCode, not just a leading one; e.g. "+201000" with
        // "+20" gives "1000". This value is used only for validation.
        val formattedMobileNumber = signUpRequest.mobile.replace(countryCode, "")

        // Perform validations
        val mobileNumberError =
            validateMobileNumber.validateCountryMobileNumber(countryCode, formattedMobileNumber)
        val fullNameError = validateFullName.validateFullName(signUpRequest.name)
        val passwordError = validatePassword.validatePassword(signUpRequest.password)
        val policyError = validatePolicy.validatePolicy(isPolicyAccepted)

        // Collect any validation errors
        val errors = listOfNotNull(fullNameError, passwordError, mobileNumberError, policyError)

        // All four validators have already run, so every failing field is reported together rather
        // than stopping at the first.
        if (errors.isNotEmpty()) {
            // Each field's error is stored under a DomainError key; fields that passed keep a null
            // value in the map.
            val errorMap = mapOf(
                DomainError.Unauthorized to fullNameError,
                DomainError.Offline to passwordError,
                DomainError.Conflict to mobileNumberError,
                DomainError.Maintenance to policyError
            )

            val domainException = DomainException(
                errorDetails = ErrorDetails(errorMap)
            )
            emit(Outcome.Failure(domainException))
            // Returning here ends the flow, so neither Empty nor the network call follows a
            // validation failure.
            return@flow
        }
        // Empty is emitted before the request, so collectors receive it ahead of the API result.
        emit(Outcome.Empty)

        // The request is sent unchanged, with its original mobile, and toResult turns the response
        // into the Outcome that is emitted.
        val response = apiV2Service.signUp(signUpRequest).toResult()
        emit(response)
    }
}
