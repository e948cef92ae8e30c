/*
 * Exposes RegisterRoute as an internal composable, forwarding the registration and terms callbacks
 * unchanged.
 */
package net.fendevik.feature.auth.presentation.ui.register

import androidx.compose.runtime.Composable
import net.fendevik.feature.auth.RegisterRoute

@Composable
internal fun RegisterScreen(
    onRegister: (phoneNumber: String, password: String, userId: Long) -> Unit,
    onTermsAndConditionsClicked: (screenDescription: String, url: String) -> Unit,
) {
    // RegisterRoute decides when each callback fires and what values it passes.
    RegisterRoute(
        onRegister = onRegister,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
    )
}
