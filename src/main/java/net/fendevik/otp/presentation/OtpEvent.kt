/*
 * Events the OTP screen sends to its view model: input changes, received arguments and button
 * clicks.
 */
package net.fendevik.otp.presentation

sealed class OtpEvent {
    data class OtpCodeChanged(val otpCode: String) : OtpEvent()
    object ResendClicked : OtpEvent()
    data class ReceivedMobileNumber(val mobileNumber: String) : OtpEvent()
    data class ReceivedOtpExpirationPeriod(val expirationPeriod: Int) : OtpEvent()
    object LoginClicked : OtpEvent()
}
