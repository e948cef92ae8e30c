/*
 * An AuthSideEffect variant that carries an OTP string.
 */
package net.fendevik.feature.auth

data class UpdateOtp2(
	val otp: String,
) : AuthSideEffect()
