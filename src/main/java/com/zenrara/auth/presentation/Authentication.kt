/*
 * Runs login and logout through IamAuthenticationActivity, which is launched for a result with
 * "login" or "logout" in the "operation" extra. Login and Logout each register a lifecycle
 * callback that sends an action to the shared AuthenticationViewModel on ON_START. Each then hands
 * off to a handle composable that collects a view-state flow and, on each composition, picks one
 * reaction: a loading indicator, an error banner, navigation, or launching the activity. The
 * activity result comes back to a callback that either passes the outcome to the view model or
 * navigates back.
 */
package com.zenrara.auth.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zenrara.auth.AuthNavigation
import com.zenrara.auth.R
import com.zenrara.auth.presentation.data.AuthAction
import com.zenrara.auth.presentation.data.AuthenticationViewState
import com.zenrara.auth.presentation.data.LogoutViewState
import com.zenrara.core.designSystem.components.PikAlertDialog
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.ui.common.restartApp
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.LifecycleDisposableEffect
import com.zenrara.core.utilities.network.AuthenticationException

@Composable
fun Logout(
    navigator: AuthNavigation,
    viewModel: AuthenticationViewModel,
) {
    // onLogoutStart ignores every event except ON_START, so each ON_START delivered here sends
    // StartAuthentication again.
    LifecycleDisposableEffect { owner, event ->
        onLogoutStart(viewModel, owner, event)
    }

    LogoutHandle(navigator, viewModel)
}

private fun onLogoutStart(
    viewModel: AuthenticationViewModel,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    if (event == Lifecycle.Event.ON_START) {
        viewModel.handleEvent(AuthAction.StartAuthentication)
    }
}

@Composable
fun LogoutHandle(
    navigator: AuthNavigation,
    viewModel: AuthenticationViewModel,
) {
    // The local context must be an Activity, because restartApp below needs one; the cast fails
    // otherwise.
    val activity = LocalContext.current as Activity

    // The launcher is remembered by the composition, so its result callback stays registered
    // across recompositions.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLogoutResult(viewModel, navigator, result)
        }

    val launcherIntent =
        Intent(LocalContext.current, IamAuthenticationActivity::class.java).apply {
            putExtra("operation", "logout")
        }

    // LogoutViewState() is the value shown until popupState first emits.
    val state = viewModel.popupState.collectAsState(LogoutViewState()).value

    // The when runs only the first matching branch, so order sets priority: loading hides
    // everything, an auth error blocks the generic banner, and logout is launched only when no
    // earlier flag is set.
    when {

        state.isLoading -> ShowLoadingIndicator()
        // An authentication error shows nothing here.
        state.authException != null -> Unit

        state.error != null -> ErrorBanner(
            message = state.error?.message,
            onRetry = state.error?.onRetry,
            onDismiss = state.error?.onDismiss,
        )

        state.restartApp -> restartApp(activity)
        state.exitApp -> navigator.openLoginAndGoBack()
        state.startLogout -> launcher.launch(launcherIntent)
    }
}

private fun onLogoutResult(
    viewModel: AuthenticationViewModel,
    navigator: AuthNavigation,
    result: ActivityResult,
) {
    // Any other result code, such as RESULT_CANCELED when the user backs out, leaves the screen
    // without sending StartLogout.
    if (result.resultCode == Activity.RESULT_OK) {
        viewModel.handleEvent(AuthAction.StartLogout)
    } else {
        navigator.goBack()
    }
}

@Composable
fun AuthenticationHandle(
    navigator: AuthNavigation,
    viewModel: AuthenticationViewModel,
) {
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLoginResult(viewModel, navigator, result)
        }
    val launcherIntent =
        Intent(LocalContext.current, IamAuthenticationActivity::class.java).apply {
            putExtra("operation", "login")
        }
    val viewState = viewModel.uiState.collectAsState(AuthenticationViewState()).value

    // authException is checked before error, so it wins when both are set. Retry and dismiss on
    // both banners only go back.
    when {
        viewState.isLoading -> ShowLoadingIndicator()

        viewState.authException != null -> ErrorBanner(
            message = viewState.authException?.message,
            onRetry = { closeFromMessage(navigator) },
            onDismiss = { closeFromMessageAction(navigator) },
        )

        viewState.error != null -> ErrorBanner(
            message = viewState.error?.message,
            onRetry = { closeFromError(navigator) },
            onDismiss = { closeFromErrorAction(navigator) },
        )

        viewState.navigateToHome -> navigator.openLogin()

        // The screen completes the login in the navigator and then asks the view model to refresh
        // the token.
        viewState.navigateToFendevikLogin -> {
            navigator.completeLogin()
            viewModel.handleEvent(AuthAction.StartRefreshToken)
        }

        viewState.startAuthentication -> launcher.launch(launcherIntent)
    }
}

private fun onLoginResult(
    viewModel: AuthenticationViewModel,
    navigator: AuthNavigation,
    result: ActivityResult,
) {
    if (result.resultCode == Activity.RESULT_OK) {
        val token = result.data
        // The "" default covers a missing key, and orEmpty covers null data or extras. Every field
        // is therefore a non-null string, possibly empty: with result.data null, all five values
        // are "".
        val jwtToken = token?.extras?.getString("access_token", "").orEmpty()
        val refreshToken = token?.extras?.getString("refresh_token", "").orEmpty()
        val name = token?.extras?.getString("full_name", "").orEmpty()
        val phoneNumber = token?.extras?.getString("phone_number", "").orEmpty()
        val imageUrl = token?.extras?.getString("image", "").orEmpty()
        viewModel.handleEvent(
            AuthAction.OnIAMAuthenticationFinished(
                accessToken = jwtToken,
                refreshToken = refreshToken,
                fullName = name,
                phoneNumber = phoneNumber,
                image = imageUrl,
            ),
        )
        // Both branches go back. The only difference is whether the view model receives the tokens
        // first.
        navigator.goBack()
    } else {
        navigator.goBack()
    }
}

/**
 * All four banner helpers call goBack, so retry and dismiss currently behave the same.
 */
private fun closeFromMessage(navigator: AuthNavigation) = navigator.goBack()

private fun closeFromMessageAction(navigator: AuthNavigation) = navigator.goBack()

private fun closeFromError(navigator: AuthNavigation) = navigator.goBack()

private fun closeFromErrorAction(navigator: AuthNavigation) = navigator.goBack()

@Composable
fun Login(
    navigator: AuthNavigation,
    viewModel: AuthenticationViewModel,
    authException: AuthenticationException? = null,
    showDialog: Boolean = false,
) {
    // With the dialog shown, no ON_START callback is registered. Reset is sent only when the user
    // confirms. Dismissing runs the exception's negativeAction, or does nothing if authException
    // or its action is null.
    if (showDialog) {
        PikAlertDialog(
            title = stringResource(R.string.login_dialog_title),
            message = stringResource(R.string.login_dialog_subtitle),
            confirmText = stringResource(R.string.login_dialog_positive_button),
            dismissText = stringResource(R.string.login_dialog_negative_button),
            onConfirm = {
                onLoginClick(viewModel)
            },
            onDismiss = {
                invokeErrorAction(authException)
            },
        )
    } else {
        // Without the dialog, each ON_START sends Reset.
        LifecycleDisposableEffect { owner, event ->
            onLoginStart(viewModel, owner, event)
        }
    }

    // AuthenticationHandle is composed in both cases, so it still reacts to view-state changes
    // while the dialog is shown.
    AuthenticationHandle(navigator, viewModel)
}

private fun onLoginClick(viewModel: AuthenticationViewModel) {
    viewModel.handleEvent(AuthAction.Reset)
}

private fun invokeErrorAction(authException: AuthenticationException?) = authException?.negativeAction?.invoke()

private fun onLoginStart(
    viewModel: AuthenticationViewModel,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    if (event == Lifecycle.Event.ON_START) {
        viewModel.handleEvent(AuthAction.Reset)
    }
}
