/*
 * Wraps OtpLoginRoute so callers pass a phone number and OTP time directly instead of building the
 * entry themselves.
 */
package net.fendevik.feature.auth.presentation.ui.otplogin

import androidx.compose.runtime.Composable
import net.fendevik.core.navigation.entry.OtpLoginEntry
import net.fendevik.feature.auth.OtpLoginRoute

@Composable
internal fun OtpLoginScreen(
    phoneNumber: String,
    otpTimeSeconds: Long,
    onLoggedIn: () -> Unit,
) {
    // Arguments are positional: phone number first, seconds second.
    OtpLoginRoute(
        args = OtpLoginEntry(phoneNumber, otpTimeSeconds),
        onLoggedIn = onLoggedIn,
    )
}
