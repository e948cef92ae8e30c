/*
 * Declares the suspend network calls of authentication, split into sign-in, registration and
 * password reset, each returning the decoded response DTO of its endpoint. Callers pass only plain
 * values, and building the request and attaching credentials is left to each implementation.
 */
package net.fendevik.feature.auth

import net.fendevik.feature.auth.data.remote.dto.login.GetJwtTokenResponseDto
import net.fendevik.feature.auth.data.remote.dto.login.LoginResponseDto
import net.fendevik.feature.auth.data.remote.dto.preauth.PreAuthResponseDto
import net.fendevik.feature.auth.data.remote.dto.register.RegisterResponseDto
import net.fendevik.feature.auth.data.remote.dto.register.sendotp.SendRegisterOtpResponseDto
import net.fendevik.feature.auth.data.remote.dto.register.verifyphonenumber.VerifyPhoneNumberResponseDto
import net.fendevik.feature.auth.data.remote.dto.registernotificationtoken.RegisterNotificationTokenResponseDto
import net.fendevik.feature.auth.data.remote.dto.resendOtp.ResendOtpResponseDto
import net.fendevik.feature.auth.data.remote.dto.resetpassword.ResetPasswordResponseDto
import net.fendevik.feature.auth.data.remote.dto.sendresetpasswordotp.SendResetPasswordOtpResponseDto

/** Sign-in calls (RemoteLoginSourceImpl). */
interface RemoteLoginSource : AuthRouter {
    /**
     * RemoteLoginSourceImpl sends these as form fields to oauth/token and authenticates with the
     * API key under the Basic scheme, not with a cached token.
     */
    suspend fun login(username: String, password: String): LoginResponseDto
    suspend fun preAuth(mobile: String): PreAuthResponseDto
    /**
     * Takes no arguments because the implementation reads the cached access token itself and sends
     * a GET with no body.
     */
    suspend fun getJwtToken(): GetJwtTokenResponseDto
    /**
     * The implementation adds osType "android" to the JSON body.
     */
    suspend fun registerNotificationToken(userId: String, deviceToken: String): RegisterNotificationTokenResponseDto
    suspend fun resendOtp(mobile: String): ResendOtpResponseDto
}

/** Registration calls (AuthRemoteDataSourceImpl). */
interface RemoteRegisterSource : AuthNavigationEvent {
    suspend fun sendActivationToken(userId: Long): SendRegisterOtpResponseDto
    suspend fun activateRegistration(token: String, userId: Long): VerifyPhoneNumberResponseDto
    suspend fun register(firstName: String, lastName: String, email: String, countryCode: String): RegisterResponseDto
}

/** Password reset calls (PasswordResetApi). */
interface RemoteResetPasswordSource : AuthNavigator {
    suspend fun resetPassword(mobile: String, countryCode: String, password: String, token: String): ResetPasswordResponseDto
    suspend fun sendResetPasswordOtp(mobile: String, countryCode: String): SendResetPasswordOtpResponseDto
}
