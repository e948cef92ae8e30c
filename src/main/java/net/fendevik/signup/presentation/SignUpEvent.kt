/*
 * Defines every input the sign-up screen can send: one case per form field change, the policy
 * checkbox, and a submit request that carries no data.
 */
package net.fendevik.signup.presentation

sealed class SignUpEvent {
    data class CountryCodeChanged(val countryCode: String, val countryKey: String) : SignUpEvent()
    data class FullNameChanged(val fullName: String) : SignUpEvent()
    data class MobileNumberChanged(val mobileNumber: String) : SignUpEvent()
    data class PasswordChanged(val password: String) : SignUpEvent()
    data class AcceptPolicy(val isAccepted: Boolean) : SignUpEvent()
    object SubmitRequested : SignUpEvent()
}
