/*
 * Forwards the pre-auth screen's three navigation callbacks straight to PreAuthRoute, adding no
 * state or arguments of its own.
 */
package net.fendevik.feature.auth.presentation.ui.preauth

import androidx.compose.runtime.Composable
import net.fendevik.feature.auth.PreAuthRoute

@Composable
internal fun PreAuthScreen(
    loginOtp: (phoneNumber: String, otpTimeSeconds: Long) -> Unit,
    loginPassword: (screenDescription: String, phoneNumber: String) -> Unit,
    onRegisterClicked: () -> Unit,
) {
    // PreAuthRoute alone decides when each callback fires.
    PreAuthRoute(
        loginOtp = loginOtp,
        loginPassword = loginPassword,
        onRegisterClicked = onRegisterClicked,
    )
}
