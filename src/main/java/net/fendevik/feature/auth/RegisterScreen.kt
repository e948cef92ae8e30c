/*
 * Builds the registration form and connects it to RegisterFormViewModel. RegisterRoute gets the
 * view model from Koin. RegisterScreen collects its register and phone-number state, turns each
 * user input into an event passed to viewModel.onEvent, and hands the states to RegisterContent,
 * which stacks Header, Body and the register button in one Column. HandleRegisterResult then shows
 * an error, or, once userData appears, sends ResetRegisterEvent and forwards the phone number,
 * password and timestamp to the caller's onRegister. A privacy click resolves a localized title
 * and page address and passes both to onTermsAndConditionsClicked.
 */
package net.fendevik.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.language.AppLanguage
import net.fendevik.core.ui.language.extensions.getAppLanguage
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberView
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikPasswordTextField
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField
import net.fendevik.core.ui.extensions.RoundedCornerCheckbox
import org.koin.androidx.compose.koinViewModel

/**
 * Emits four controls without a layout of its own, so each one becomes a direct child of the
 * caller's Column and gets that Column's spacing and centring.
 */
@Composable
internal fun Body(
    registerState: State<RegisterState>,
    phoneNumberState: State<PhoneNumberState>,
    onPhoneNumberChanged: (String) -> Unit,
    onPhoneCountryChanged: (PhoneNumberInfo) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onUsernameChanged: (String) -> Unit,
    onTermsChanged: (Boolean) -> Unit,
    onPrivacyClick: () -> Unit
) {
    // Reading the State value here subscribes Body to registerState, so it recomposes whenever the
    // view model publishes a new RegisterState.
    val state = registerState.value
    // The phone view receives the State object rather than a snapshot and reads it itself. Its
    // phoneNumber parameter carries the country-change callback, while onValueChange carries the
    // typed digits.
    PhoneNumberView(
        state = phoneNumberState,
        containerColor = EvolvTheme.colors.surface.primary.color,
        colors = fendevikTextFieldColors(),
        onValueChange = onPhoneNumberChanged,
        phoneNumber = onPhoneCountryChanged
    )
    FendevikPasswordTextField(
        modifier = Modifier.fillMaxWidth(),
        password = state.password,
        onPasswordChange = onPasswordChanged
    )
    // The username field uses an email keyboard and the emailLabel placeholder, and each edit goes
    // to onUsernameChanged.
    FendevikOutlinedTextField(
        text = state.username,
        onTextChange = onUsernameChanged,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(text = stringResource(id = AuthStrings.emailLabel)) },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email),
        singleLine = true,
        shape = MaterialTheme.shapes.extraLarge,
        colors = fendevikTextFieldColors()
    )
    // The checkbox's enabled argument is fed from state.privacyAccepted. Value changes go to
    // onTermsChanged, and clicks go to onPrivacyClick, which RegisterScreen uses to open the
    // policy page.
    RoundedCornerCheckbox(
        label = stringResource(id = R.string.privacy_conditions),
        enabled = state.privacyAccepted,
        modifier = Modifier.fillMaxWidth(),
        onValueChange = onTermsChanged,
        onClick = onPrivacyClick
    )
}

@Composable
internal fun RegisterContent(
    modifier: Modifier,
    registerState: State<RegisterState>,
    phoneNumberState: State<PhoneNumberState>,
    onPhoneNumberChanged: (String) -> Unit,
    onPhoneCountryChanged: (PhoneNumberInfo) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onUsernameChanged: (String) -> Unit,
    onTermsChanged: (Boolean) -> Unit,
    onRegisterClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header also emits its logo and two texts straight into this Column, so they share the
        // same spacing.large gaps as the form fields.
        Header(registerState.value.isNewLogo)
        Body(
            registerState,
            phoneNumberState,
            onPhoneNumberChanged,
            onPhoneCountryChanged,
            onPasswordChanged,
            onUsernameChanged,
            onTermsChanged,
            onPrivacyClick
        )
        // The button's enabled and loading flags come only from the view model's state. Its click
        // sends SubmitRegisterEvent, so any validation lives in the view model.
        PrimaryButton(
            label = stringResource(id = R.string.register),
            modifier = Modifier
                .padding(top = EvolvTheme.spacing.xLarge)
                .fillMaxWidth(),
            enabled = registerState.value.canRegisterClicked,
            loading = registerState.value.isLoading,
            onClick = onRegisterClick
        )
    }
}

/**
 * The viewModel parameter defaults to a Koin-provided instance, and a caller can pass its own.
 */
@Composable
internal fun RegisterRoute(
    modifier: Modifier = Modifier,
    onRegister: (phoneNumber: String, password: String, timestamp: Long) -> Unit,
    onTermsAndConditionsClicked: (title: String, url: String) -> Unit,
    viewModel: RegisterFormViewModel = koinViewModel()
) {
    RegisterScreen(modifier, viewModel, onRegister, onTermsAndConditionsClicked)
}

@Composable
private fun RegisterScreen(
    modifier: Modifier,
    viewModel: RegisterFormViewModel,
    onRegister: (phoneNumber: String, password: String, timestamp: Long) -> Unit,
    onTermsAndConditionsClicked: (title: String, url: String) -> Unit
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates are not collected while the screen is in the background.
    val registerState = viewModel.registerState.collectAsStateWithLifecycle()
    val phoneNumberState = viewModel.phoneNumberState.collectAsStateWithLifecycle()
    RegisterContent(
        modifier,
        registerState,
        phoneNumberState,
        onPhoneNumberChanged = { viewModel.onEvent(UpdatePhoneNumberValue(it)) },
        onPhoneCountryChanged = { viewModel.onEvent(UpdatePhoneNumberEvent(it)) },
        onPasswordChanged = { viewModel.onEvent(UpdatePasswordEvent(it)) },
        onUsernameChanged = { viewModel.onEvent(UpdateUsername(it)) },
        onTermsChanged = { viewModel.onEvent(UpdatePrivacyAcceptance(it)) },
        onRegisterClick = { viewModel.onEvent(SubmitRegisterEvent) },
        onPrivacyClick = {
            val title = context.getString(R.string.secure_privacy_policy)
            val privacyPolicyUrl = when (context.getAppLanguage()) {
                // The when has no else branch, so it must cover every AppLanguage value. It picks
                // the policy page from the app language at click time, not at composition time.
                AppLanguage.English -> "http://app.example/SA/privacy-en.html"
                AppLanguage.Arabic -> "http://app.example/SA/privacy-ar.html"
            }
            onTermsAndConditionsClicked(title, privacyPolicyUrl)
        }
    )
    // This receives a plain RegisterState snapshot from a second collection of the same flow, so
    // the result handler recomposes on every register state change.
    HandleRegisterResult(
        viewModel.registerState.collectAsStateWithLifecycle().value,
        onDismissError = { viewModel.onEvent(ClearErrorEvent) },
        onRegister = { phoneNumber, password, timestamp ->
            // Mark the result as consumed before passing it on
            viewModel.onEvent(ResetRegisterEvent)
            onRegister(phoneNumber, password, timestamp)
        }
    )
}

@Composable
private fun HandleRegisterResult(
    state: RegisterState,
    onDismissError: () -> Unit,
    onRegister: (phoneNumber: String, password: String, timestamp: Long) -> Unit
) {
    // When both error and userData are set, only the error is shown. onRegister runs in an
    // effect, once for each new userData value.
    when {
        // Dismissing sends ClearErrorEvent. Once error is null, a userData already present falls
        // through to the branch below on the next recomposition.
        state.error != null -> FendevikError(error = state.error, primaryAction = onDismissError)
        // Inside the effect, state.userData is the value captured when the effect started, and
        // that same value is its key.
        state.userData != null -> LaunchedEffect(state.userData) {
            onRegister(
                state.userData.phoneNumber,
                state.userData.password,
                state.userData.timestamp
            )
        }
    }
}

/**
 * The logo version is decided by RegisterState.isNewLogo, so the view model controls which logo is
 * drawn.
 */
@Composable
private fun Header(isNewLogo: Boolean) {
    FendevikLogo(isNewLogo)
    Text(
        text = stringResource(id = R.string.register_title),
        modifier = Modifier.padding(top = EvolvTheme.spacing.large)
    )
    Text(text = stringResource(id = R.string.register_description))
}
