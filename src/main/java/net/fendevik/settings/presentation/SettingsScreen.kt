package net.fendevik.settings.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import net.fendevik.core.HomeActivity
import net.fendevik.core.HomeActivityLocals
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.myaccount.presentation.DeleteAccountSheet
import net.fendevik.sidemenu.presentation.components.SideMenuItem

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SettingsScreen(
    navigator: DestinationsNavigator,
    model: SettingsViewModel = hiltViewModel(),
    isLoggedIn: Boolean
) {
    val scope = rememberCoroutineScope()
    val activity = HomeActivityLocals.getLocalHomeActivity().current
    // Plain remember, not rememberSaveable, so an open dialog closes on configuration change.
    val showLogoutDialog = remember { mutableStateOf(false) }

    val sheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    ModalBottomSheetLayout(
        sheetContent = {
            DeleteAccountSheet(onConfirm = {
                scope.launch { sheetState.hide() }
                navigator.navigate(WebViewScreenDestination(url = model.getDeleteAccountUrl()))
            }) {
                scope.launch { sheetState.hide() }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = ThemeColors.sheetBackground
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BaseTopAppBar(
                    navigator,
                    title = stringResource(StringResourceIds.settings)
                )
                Spacer(modifier = Modifier.height(30.dp))
                // Title and trailing text swap on localeState, so one shows the current language
                // label and the other the alternative. The toggle runs before restartApp, so the
                // change is made before the activity restarts.
                SideMenuItem(
                    title = stringResource(if (model.localeState.value) StringResourceIds.languageLabel else StringResourceIds.otherLanguageLabel),
                    subtitle = stringResource(if (model.localeState.value) StringResourceIds.otherLanguageLabel else StringResourceIds.languageLabel),
                    onClick = {
                        model.updateLocale()
                        activity.restartApp()
                    }
                )
                if (isLoggedIn) {
                    // Logout reacts only to the trailing icon click, not to a click on the whole
                    // row.
                    SideMenuItem(
                        title = stringResource(StringResourceIds.logout),
                        iconRes = DrawableIds.logoutIcon,
                        onTrailingClick = {
                            showLogoutDialog.value = true
                        }
                    )
                }

            }

            if (isLoggedIn)
                // This Text sits in the Box, not the Column, so BottomCenter pins it to the screen
                // bottom whatever the column holds. The 70dp bottom padding lifts it off the edge.
                Text(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(
                            start = 5.dp,
                            top = 30.dp,
                            end = 5.dp,
                            bottom = 70.dp,
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = false,
                                radius = 50.dp
                            ),
                            onClick = {
                                scope.launch { sheetState.show() }
                            }),
                    text = stringResource(StringResourceIds.deleteAccount),
                    style = TextStyle(
                        color = ThemeColors.red,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = currentFontFamily,
                        lineHeight = 19.sp,
                    ),
                    textAlign = TextAlign.Center,
                )
        }
    }

    // The dialog is drawn outside ModalBottomSheetLayout, so it is not part of the sheet content.
    if (showLogoutDialog.value) {
        CustomAlertDialog(
            onConfirm = { confirmLogout(model, showLogoutDialog, activity) },
            onDismiss = { hideLogoutDialog(showLogoutDialog) },
            title = stringResource(StringResourceIds.logout),
            text = stringResource(StringResourceIds.logoutConfirmation),
            confirmLabel = stringResource(StringResourceIds.logout)
        )
    }
}

private fun confirmLogout(
    model: SettingsViewModel,
    logoutDialogState: MutableState<Boolean>,
    activity: HomeActivity
) {
    // Logout runs first, then the flag is cleared and the toast shown, and the app restarts last.
    // The message comes from activity.resources because this function runs in a click callback
    // outside composition, where stringResource is unavailable.
    model.logout()
    logoutDialogState.value = false
    activity.showMotionToast(message = activity.resources.getString(StringResourceIds.loggedOut))
    activity.restartApp()
}

/**
 * Dismissing only hides the dialog and never logs out.
 */
private fun hideLogoutDialog(logoutDialogState: MutableState<Boolean>) {
    logoutDialogState.value = false
}
