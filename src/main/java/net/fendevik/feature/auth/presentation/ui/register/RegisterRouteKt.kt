package net.fendevik.feature.auth.presentation.ui.register

import androidx.compose.runtime.Composable
import net.fendevik.feature.auth.presentation.ui.register.RegisterRoute

@Composable
internal fun RegisterScreen(
    onRegister: (screenDescription: String, phoneNumber: String, countryCode: String) -> Unit,
    onTermsAndConditionsClicked: (screenDescription: String, url: String) -> Unit,
) {
    // Both callbacks go to RegisterRoute unchanged; nothing is built or checked at this level.
    RegisterRoute(
        onRegister = onRegister,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
    )
}
