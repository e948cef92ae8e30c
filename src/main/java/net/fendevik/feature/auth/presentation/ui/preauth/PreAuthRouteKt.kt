package net.fendevik.feature.auth.presentation.ui.preauth

import androidx.compose.runtime.Composable
import net.fendevik.feature.auth.presentation.ui.preauth.PreAuthRoute

@Composable
internal fun PreAuthScreen(
    loginOtp: (screenDescription: String, phoneNumber: String) -> Unit,
    loginPassword: (screenDescription: String, phoneNumber: String) -> Unit,
    onRegisterClicked: () -> Unit,
) {
    // The three callbacks reach PreAuthRoute as they are; this wrapper adds no state or behaviour.
    PreAuthRoute(
        loginOtp = loginOtp,
        loginPassword = loginPassword,
        onRegisterClicked = onRegisterClicked,
    )
}
