/*
 * Renders the password step of a mobile-number login as a Compose destination, reading form and
 * login state from LoginViewModel and sending password edits and submission back to it as
 * LoginEvent values. buildPasswordContent fills a LazyColumn with the logo, title, password field
 * and two buttons, while PasswordScreen reacts to the login state with a loading overlay, an error
 * toast, a success toast followed by navigation, and a support dialog when the account is locked.
 * The dialog's visibility lives in a remembered MutableState that both dismissSupportDialog and
 * callSupport close, each also resetting the lock flag on the shared LoginState.
 */
package net.fendevik.login.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.util.navigateWithFlags
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.ResetPasswordDestination
import net.fendevik.login.presentation.state.LoginFormState
import net.fendevik.login.presentation.state.LoginState
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs
import net.fendevik.StringResourceIds

/**
 * The mobile and countryCode arguments are not shown on screen; they are forwarded to the login
 * submission and to the reset-password route.
 */
@Composable
@Destination
@Suppress("ASSIGNED_VALUE_IS_NEVER_READ")
fun PasswordScreen(
    mobile: String,
    countryCode: String,
    navigator: DestinationsNavigator,
    model: LoginViewModel = hiltViewModel()

) {
    var formState = model.formState
    var screenState = model.loginState
    var state: LoginState = getAuthState(screenState)
    // Keyed on accountIsLocked, so a fresh MutableState seeded with the flag is created whenever
    // the flag changes; a lock reported again after a dismissal therefore reopens the dialog.
    var isDialogVisible = remember(state.accountIsLocked) { mutableStateOf(state.accountIsLocked) }
    val requester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusMgr = LocalFocusManager.current
    var activity = LocalHomeActivity.current as HomeActivity
    // Tapping any empty area clears focus and hides the keyboard; indication is null so the tap
    // shows no ripple, and the same requester is shared with the field and both buttons.
    val modifier =
        Modifier.fillMaxSize().imePadding().focusRequester(requester).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
            clearFocus(keyboardController, requester, focusMgr)
        }

    LazyColumn(modifier, contentPadding = PaddingValues(top = 80.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        buildPasswordContent(activity, requester, model, keyboardController, focusMgr, formState, mobile, navigator, countryCode)
    }
    if (state.isLoading) {
        FullScreenLoading()
    }
    if (state.error != null) {
        // The error is shown once and then cleared on the state object, so a later recomposition
        // does not repeat the toast.
        activity.showMotionToast(message = state.let { it.error!!.getErrorMessage() }, isSuccess = false)
        state.error = null
    }
    // The flag is reset before navigating so the success branch does not run again, and session
    // data is cleared only after navigation has been requested.
    if (state.isSuccessful) {
        activity.showMotionToast(message = stringResource(id = StringResourceIds.passwordLoginSuccess), isSuccess = true)
        state.isSuccessful = false
        navigator.navigateWithFlags()
        activity.clearSessionData()
    }
    if (isDialogVisible.value) {
        var title = stringResource(id = StringResourceIds.supportDialogTitle)
        var description = stringResource(id = StringResourceIds.supportDialogDescription)
        var btnName = stringResource(id = StringResourceIds.supportDialogButton)
        CustomAlertDialog(
            {
                callSupport(activity, isDialogVisible, screenState)
            }, { dismissSupportDialog(screenState, isDialogVisible) },
            text = description,
            confirmLabel = btnName,
            title = title
        )
    }
}

/**
 * Clears the lock flag first, then hides the dialog; because the remember key changes to false,
 * the next composition starts from a hidden dialog as well.
 */
private fun dismissSupportDialog(screenState: State<LoginState>, isDialogVisible: MutableState<Boolean>) {
    getAuthState(screenState).accountIsLocked = false
    isDialogVisible.setDialogVisible(false)
}

/**
 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, then the
 * dialog is closed and the lock flag reset just as on dismissal.
 */
private fun callSupport(activity: HomeActivity, isDialogVisible: MutableState<Boolean>, screenState: State<LoginState>) {
    val phoneNumber = "+15555550123"
    val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
    activity.startActivity(callIntent)
    isDialogVisible.setDialogVisible(false)
    getAuthState(screenState).accountIsLocked = false
}


/**
 * Emits list items in display order: logo, title, password field, submit button, then the
 * forgot-password button.
 */
private fun LazyListScope.buildPasswordContent(
    activity: HomeActivity,
    requester: FocusRequester,
    model: LoginViewModel,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    formState: State<LoginFormState>,
    mobile: String,
    navigator: DestinationsNavigator,
    countryCode: String
) {
    item(content = PasswordScreenComposables.logoLambda)
    item(content = PasswordScreenComposables.titleLambda)
    item {
        // Shows the password held in form state, sends each edit to the model as PasswordChanged,
        // and maps passwordError to text through toErrorMessage with the activity as context.
        CustomTextField(
            text = getScreenState(formState).password,
            onValueChange = { model.handleEvent(LoginEvent.PasswordChanged(it)) },
            placeholder = stringResource(id = StringResourceIds.passwordLabel),
            isPassword = true,
            error = toErrorMessage(activity, getScreenState(formState).passwordError),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
            focusRequester = requester,
            onDone = {
                clearFocus(keyboardController, requester, focusManager)
            }
        )
    }
    // Submit button
    item {
        Spacer(modifier = Modifier.height(14.dp))
        PrimaryButton(
            title = stringResource(id = StringResourceIds.loginButton),
            focusRequester = requester,
        ) {
            clearFocus(keyboardController, requester, focusManager)

            // Submission carries only the mobile number; the password is taken by the model from
            // its own form state.
            model.handleEvent(LoginEvent.SubmitPasswordLogin(mobile))
        }
    }
    item {
        Spacer(modifier = Modifier.height(16.dp))
        SecondaryButton(
            title = stringResource(id = StringResourceIds.forgotPassword),
            focusRequester = requester,
        ) {
            clearFocus(keyboardController, requester, focusManager)

            // Unlike submission, the reset-password route receives both the mobile number and the
            // country code.
            navigator.navigate(ResetPasswordDestination.toRoute(ResetPasswordArgs(mobileNumber = mobile, countryCode = countryCode)))
        }
    }
}

/**
 * Reading State.value inside composition subscribes the caller, so changes to the login state
 * recompose PasswordScreen.
 */
private fun getAuthState(state: State<LoginState>) = state.value

private fun getScreenState(state: State<LoginFormState>) = state.value

/**
 * Writing value triggers recomposition of readers such as the isDialogVisible check in
 * PasswordScreen.
 */
private fun MutableState<Boolean>.setDialogVisible(visible: Boolean) {
    this.value = visible
}
