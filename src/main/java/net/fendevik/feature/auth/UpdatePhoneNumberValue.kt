package net.fendevik.feature.auth

/**
 * The user typed or edited the phone number field.
 */
data class UpdatePhoneNumberValue(val phoneNumber: String) : AuthEvent()
