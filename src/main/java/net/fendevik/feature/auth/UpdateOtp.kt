/*
 * Declares UpdateOtp, an AuthOutcome value that carries the otp string.
 */
package net.fendevik.feature.auth

data class UpdateOtp(val otp: String) : AuthOutcome()
