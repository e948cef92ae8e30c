/*
 * Wraps ResetPasswordRoute under the name ForgotPasswordScreen, bundling phone number and country
 * code into a ForgotPasswordEntry and forwarding the completion callback.
 */
package net.fendevik.feature.auth.presentation.ui.resetpassword

import androidx.compose.runtime.Composable
import net.fendevik.core.navigation.entry.ForgotPasswordEntry
import net.fendevik.feature.auth.presentation.ui.resetpassword.ResetPasswordRoute

@Composable
internal fun ForgotPasswordScreen(
    phoneNumber: String,
    countryCode: String,
    onPasswordReseted: (phoneNumber: String, countryCode: String) -> Unit,
) {
    // The entry takes phone number first, then country code.
    ResetPasswordRoute(
        entry = ForgotPasswordEntry(phoneNumber, countryCode),
        onPasswordReseted = onPasswordReseted,
    )
}
