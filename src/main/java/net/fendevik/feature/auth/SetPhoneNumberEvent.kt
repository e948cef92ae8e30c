/*
 * Event carrying a phone number; its toString labels it SetArgs and prints the number.
 */
package net.fendevik.feature.auth

data class SetPhoneNumberEvent(val phoneNumber: String) : AuthCredentials() {
    override fun toString(): String = "SetArgs(phoneNumber=$phoneNumber)"
}
