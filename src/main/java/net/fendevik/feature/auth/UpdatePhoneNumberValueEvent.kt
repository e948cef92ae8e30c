/*
 * AuthError subtype carrying a raw phone number string, which its toString prints.
 */
package net.fendevik.feature.auth

data class UpdatePhoneNumberValueEvent(val phoneNumber: String) : AuthError() {
    override fun toString(): String = "UpdatePhoneNumberValue(phoneNumber=$phoneNumber)"
}
