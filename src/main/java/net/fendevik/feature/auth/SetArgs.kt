/*
 * Carries a phone number and country code as an AuthAction.
 */
package net.fendevik.feature.auth

data class SetArgs(
    val phoneNumber: String,
    val countryCode: String,
) : AuthAction(
)
