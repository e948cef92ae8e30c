/*
 * Thin wrapper that forwards the login-complete callback to VerifyPhoneNumberRoute, which gets no
 * other input here.
 */
package net.fendevik.feature.auth.presentation.ui.verifyphonenumber

import androidx.compose.runtime.Composable
import net.fendevik.feature.auth.VerifyPhoneNumberRoute

@Composable
internal fun VerifyPhoneNumberScreen(
    onLoggedIn: () -> Unit,
) {
    VerifyPhoneNumberRoute(
        onLoggedIn = onLoggedIn,
    )
}
