/*
 * Renders the reset-password form from ForgotPasswordViewModel's state and sends every edit and
 * click back to it as an event. The entry goes to the view model first. After that, the collected
 * state drives the code field, the password field and the reset button. A set error shows an error
 * view whose action sends BackClick, and a confirmed reset hands the phone number on through
 * onPasswordReseted.
 */
package net.fendevik.feature.auth.presentation.ui.resetpassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.navigation.entry.ForgotPasswordEntry
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikPasswordTextField
import net.fendevik.feature.auth.AuthStrings
import net.fendevik.feature.auth.BackClick
import net.fendevik.feature.auth.FendevikLogo
import net.fendevik.feature.auth.ForgotPasswordArgs
import net.fendevik.feature.auth.ForgotPasswordViewModel
import net.fendevik.feature.auth.ResetClick
import net.fendevik.feature.auth.UpdateOtp
import net.fendevik.feature.auth.UpdatePassword
import net.fendevik.feature.auth.fendevikTextFieldColors
import org.koin.androidx.compose.koinViewModel

/**
 * Sets a new password with the code sent by SMS (the view model asks for 4 digits and a password).
 * Once the backend confirms, the phone number and country code go back to password sign-in.
 */
@Composable
internal fun ResetPasswordRoute(
    entry: ForgotPasswordEntry,
    viewModel: ForgotPasswordViewModel = koinViewModel(),
    onPasswordReseted: (phoneNumber: String, countryCode: String) -> Unit,
) {
    // Keyed on Unit, so the args are sent once each time the route enters composition, not on
    // every recomposition; leaving and re-entering composition sends them again.
    LaunchedEffect(Unit) { viewModel.onEvent(ForgotPasswordArgs(entry)) }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Every
    // read below uses this snapshot, so each new state recomposes the whole route.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo variant follows the isNewLogo flag in the state.
        FendevikLogo(state.isNewLogo)
        // The field shows state.otp, so a keystroke appears only after UpdateOtp has stored it in
        // the view model. maxLength of 4 matches the 4-digit code, and the number keyboard is only
        // a hint for input.
        FendevikOutlinedTextField(
            text = state.otp,
            onTextChange = { viewModel.onEvent(UpdateOtp(it)) },
            modifier = Modifier.fillMaxWidth().padding(top = EvolvTheme.spacing.xLarge),
            textAlign = TextAlign.Center,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            singleLine = true,
            maxLength = 4,
            placeholder = {
                Text(
                    text = stringResource(AuthStrings.resetPasswordHint),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
            },
            colors = fendevikTextFieldColors(),
        )
        // Like the code field, this shows state.password and changes only through UpdatePassword
        // events.
        FendevikPasswordTextField(
            modifier = Modifier.fillMaxWidth().padding(top = EvolvTheme.spacing.large),
            password = state.password,
            onPasswordChange = { viewModel.onEvent(UpdatePassword(it)) },
            colors = fendevikTextFieldColors(),
        )
        // The view model computes both enabled and loading, so the button holds no state of its
        // own.
        PrimaryButton(
            label = stringResource(AuthStrings.resetPasswordTitle),
            modifier = Modifier.padding(top = EvolvTheme.spacing.xLarge).fillMaxWidth(),
            enabled = state.isResetBtnEnabled,
            loading = state.isLoading,
            onClick = { viewModel.onEvent(ResetClick) },
        )
    }
    // Copying the error to a local val lets the null check smart-cast it to the non-null value
    // that FendevikError receives.
    val error = state.error
    // An error takes precedence over a completed reset. onPasswordReseted is called directly
    // during composition, so it runs again on each recomposition while passwordReset stays true
    // and error is null.
    if (error != null) {
        // The error view's primary action sends BackClick to the view model.
        FendevikError(error = error, primaryAction = { viewModel.onEvent(BackClick) })
    } else if (state.passwordReset == true) {
        // ForgotPasswordViewModel keeps the entry's country code in its password field.
        onPasswordReseted(viewModel.phoneNumber, viewModel.password)
    }
}
