/*
 * Event carrying an OTP string, which its toString prints in full.
 */
package net.fendevik.feature.auth

data class UpdateOtpEvent(val otp: String) : AuthCredentials() {
    override fun toString(): String = "UpdateOtp(otp=$otp)"
}
