/*
 * Serializable route carrying the phone number and country code as separate strings; its screen
 * shows no app bar.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
data class ForgotPasswordEntry(
    val phoneNumber: String,
    val countryCode: String,
) {
    companion object {
        val appBar = AppBar.NoAppBar
    }
}
