/*
 * Defines the closed set of login screen inputs: edits to mobile number, country code and password
 * carry the new text, and two submit variants start a login.
 */
package net.fendevik.login.presentation

sealed class LoginEvent {
    data class MobileNumberChanged(val mobileNumber: String, ) : LoginEvent()
    data class CountryCodeChanged(val countryCode: String, ) : LoginEvent()
    data class PasswordChanged(val password: String, ) : LoginEvent()
    data class SubmitPasswordLogin(val mobileNumber: String? = null ) : LoginEvent()
    object SubmitLogin : LoginEvent()
}
