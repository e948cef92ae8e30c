/*
 * Renders a password-change form: three masked fields write into local string states, and the
 * submit button passes those strings to the view model's changePassword. Field errors come back
 * through the view model's state, where the view model's passwordValidator looks up passwordErrors
 * by field tag. While a request is loading the button is disabled, and once the state reports
 * success the screen tells the view model, navigates to the home route and shows a toast through
 * the host activity. Taps outside the fields, IME done actions and submit all dismiss the keyboard
 * and focus through the shared clearFocus helper.
 */
package net.fendevik.changepassword.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.changepassword.domain.usecases.ValidationTag
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.homeRoute
import net.fendevik.extensions.navigateToRoute
import net.fendevik.extensions.popBackStack
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.myaccount.presentation.clearFocus

@Composable
fun ChangePasswordScreen(
    navigator: DestinationsNavigator,
    model: ChangePasswordViewModel = hiltViewModel()
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // One FocusRequester is shared by the three fields and the button, so clearFocus always
    // clears the same requester.
    val requester = remember { FocusRequester() }
    // Reading the state through the delegate subscribes this composable, so any change to
    // isLoading, isSuccessful or the error fields triggers a recomposition.
    val state by model.state

    // The typed text is held only in the composition with remember, not in the view model, so it
    // survives recomposition but not a configuration change.
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // The cast throws if the provided activity is not a HomeActivity; the concrete type is needed
    // for showMotionToast below.
    val currentActivity = LocalHomeActivity.current as HomeActivity

    Box(modifier = Modifier.fillMaxSize()){

        // Tapping anywhere outside the fields hides the keyboard and clears focus
        Column(modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember {
                    // With this remembered interaction source and a null indication, the
                    // background click area gives no ripple or other visual feedback.
                    MutableInteractionSource()
                },
                indication = null,

                onClick = { clearFocus(
                    keyboardController,
                    requester,
                    focusManager
                ) }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            BaseTopAppBar(navigator)

            Text(text = stringResource(id = StringResourceIds.changePasswordTitle),
                modifier = Modifier.padding(start = 20.dp, top = 12.dp),
                color = ThemeColors.surfaceDark,
                fontSize = 24.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
                lineHeight = 32.sp)

            // The validator's message for this field's tag takes precedence; only when it returns
            // null is the server-side responseErr shown here. For example, with no
            // current-password validation error and a rejected request, the response error appears
            // under this field.
            CustomTextField(placeholder = stringResource(id = StringResourceIds.currentPasswordLabel),
                icon = DrawableIds.currentPasswordIcon,
                isPassword = true,
                error = model.passwordValidator.getErrorMessage(state.passwordErrors, ValidationTag.CurrentPasswordTag)
                    ?: state.responseErr,
                onValueChange = { oldPassword.value = it },
                onDone = { clearFocus(
                    keyboardController,
                    requester,
                    focusManager
                ) },
                contentPadding = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp),
                focusRequester = requester)

            CustomTextField(
                placeholder = stringResource(id = StringResourceIds.newPasswordLabel),
                icon = DrawableIds.newPasswordIcon,
                isPassword = true,
                error = model.passwordValidator.getErrorMessage(state.passwordErrors, ValidationTag.NewPasswordTag),
                onValueChange = { newPassword.value = it },
                onDone = { clearFocus(keyboardController, requester, focusManager) },
                focusRequester = requester
            )
            CustomTextField(
                placeholder = stringResource(id = StringResourceIds.confirmPasswordLabel),
                icon = DrawableIds.newPasswordIcon,
                isPassword = true,
                error = model.passwordValidator.getErrorMessage(state.passwordErrors, ValidationTag.OldPasswordTag),
                onValueChange = { confirmPassword.value = it },
                onDone = { clearFocus(keyboardController, requester, focusManager) },
                contentPadding = PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 26.dp),
                focusRequester = requester
            )

            // Disabling the button while isLoading is true blocks a second submit during a running
            // request. The three values are read from the remembered states when the click
            // happens, after focus has been cleared.
            PrimaryButton(
                title = stringResource(StringResourceIds.submitButtonLabel),
                enabled = !state.isLoading,
                focusRequester = requester,
                onClick =  {
                    clearFocus(
                        keyboardController,
                        requester,
                        focusManager
                    )
                    model.changePassword(
                        currentPassword = oldPassword.value,
                        newPassword = newPassword.value,
                        confirmNewPassword = confirmPassword.value
                    )
                }
            )
            // This block runs during composition itself, so it runs again on every recomposition
            // in which isSuccessful is still true. onSuccessHandled is called before any
            // navigation happens.
            if (state.isSuccessful){
                model.onSuccessHandled()
                // The change-password screen is popped first, and then the home route is opened.
                navigator.popBackStack()
                navigator.navigateToRoute(homeRoute(), false)
                // The message text comes from the activity's resources, and the toast is shown by
                // the activity rather than by this composable.
                currentActivity.showMotionToast(
                    message = currentActivity.resources.getString(StringResourceIds.passwordChangedMessage))
            }

        }
    }

}
