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
import net.fendevik.changepassword.domain.usecases.TextAlias
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.surfaceDark
import net.fendevik.core.util.homeRoute
import net.fendevik.extensions.navigateToRoute
import net.fendevik.extensions.popBackStack
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.myaccount.presentation.clearFocus

/**
 * Collects the current, new and confirm passwords and hands all three to model.updatePassword on
 * submit. On success it leaves for the home route.
 */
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
    val state by model.state

    // The typed text lives only here and reaches the model only on submit. It is kept with
    // remember, not rememberSaveable, so a configuration change resets it.
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val currentActivity = LocalHomeActivity.current

    Box(modifier = Modifier.fillMaxSize()){

        // Tapping anywhere outside the fields hides the keyboard and clears focus
        Column(modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember {
                    // With indication = null, background taps show no ripple and only dismiss the
                    // keyboard.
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
                color = surfaceDark,
                fontSize = 24.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
                lineHeight = 32.sp)

            // The field shows the old-password validation error first. When there is none, it
            // falls back to the server response error, so a rejected current password appears
            // here.
            CustomTextField(label = stringResource(id = StringResourceIds.currentPasswordLabel),
                iconRes = DrawableIds.currentPasswordIcon,
                isPassword = true,
                value = model.resolver.resolve(state.passwordErrors, TextAlias.OldPassword)
                    ?: state.responseErr,
                onValueChange = { oldPassword.value = it },
                onFocusLost = { clearFocus(
                    keyboardController,
                    requester,
                    focusManager
                ) },
                paddingValues = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp),
                requester = requester)

            CustomTextField(
                label = stringResource(id = StringResourceIds.newPasswordLabel),
                iconRes = DrawableIds.newPasswordIcon,
                isPassword = true,
                value = model.resolver.resolve(state.passwordErrors, TextAlias.NewPassword),
                onValueChange = { newPassword.value = it },
                onFocusLost = { clearFocus(keyboardController, requester, focusManager) },
                requester = requester
            )
            CustomTextField(
                label = stringResource(id = StringResourceIds.confirmPasswordLabel),
                iconRes = DrawableIds.newPasswordIcon,
                isPassword = true,
                value = model.resolver.resolve(state.passwordErrors, TextAlias.ConfirmPassword),
                onValueChange = { confirmPassword.value = it },
                onFocusLost = { clearFocus(keyboardController, requester, focusManager) },
                paddingValues = PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 26.dp),
                requester = requester
            )

            PrimaryButton(
                text = stringResource(StringResourceIds.submitButtonLabel),
                enabled = state.isLoading,
                focusRequester = requester,
                onClick =  {
                    clearFocus(
                        keyboardController,
                        requester,
                        focusManager
                    )
                    model.updatePassword(
                        oldPassword = oldPassword.value,
                        newPassword = newPassword.value,
                        confirmPassword = confirmPassword.value
                    )
                }
            )
            // This branch runs during composition, so it reruns on every recomposition while
            // isSuccessful stays true. onSuccessHandled is called before navigating so the model
            // can clear the flag; otherwise the pop, navigation and toast could repeat.
            if (state.isSuccessful){
                model.onSuccessHandled()
                // This screen is popped before opening home, so back from home does not return to
                // the form.
                popBackStack(navigator)
                navigateToRoute(navigator,
                    homeRoute,
                    singleTop = false)
                // The toast goes through the activity so it stays visible after this screen leaves
                // composition.
                currentActivity.showMotionToast(
                    message = currentActivity.resources.getString(StringResourceIds.passwordChangedMessage))
            }

        }
    }

}
