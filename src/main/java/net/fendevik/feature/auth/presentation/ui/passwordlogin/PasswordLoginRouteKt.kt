/*
 * Wraps PasswordLoginRoute, packing phone number and country code into a PasswordLoginEntry and
 * passing both callbacks through unchanged.
 */
package net.fendevik.feature.auth.presentation.ui.passwordlogin

import androidx.compose.runtime.Composable
import net.fendevik.core.navigation.entry.PasswordLoginEntry
import net.fendevik.feature.auth.PasswordLoginRoute

@Composable
internal fun PasswordLoginScreen(
    phoneNumber: String,
    countryCode: String,
    onLoggedIn: () -> Unit,
    forgotPasswordRequested: (phone: String, countryCode: String) -> Unit,
) {
    // The entry takes phone number before country code, the same order as this function's
    // parameters.
    PasswordLoginRoute(
        args = PasswordLoginEntry(phoneNumber, countryCode),
        onLoggedIn = onLoggedIn,
        forgotPasswordRequested = forgotPasswordRequested,
    )
}
