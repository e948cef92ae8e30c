/*
 * Builds the start screen from three view models: it loads the profile once the user is logged in,
 * passes the profile's id and name to Braze, and reacts to the version-check view state. The
 * `when` over that state picks one outcome per composition: go home through the navigator, close
 * the app, open the store listing, or raise a local flag that shows the update popup in a bottom
 * sheet. The popup's buttons send events back to the version-check view model, whose new `uiState`
 * then drives the next outcome.
 */
package com.zenrara.main.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.rememberModalBottomSheetState
import com.braze.Braze
import com.zenrara.auth.presentation.AuthenticationViewModel
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.main.MainLifecycleListener
import com.zenrara.profile.presentation.ProfileViewModel
import com.zenrara.profile.presentation.data.ProfileAction
import com.zenrara.profile.presentation.data.UserProfileState
import com.zenrara.versionChecker.presentation.UpdatePopup
import com.zenrara.versionChecker.presentation.VersionCheckViewModel
import com.zenrara.versionChecker.presentation.data.VersionCheckEvent
import com.zenrara.versionChecker.presentation.data.VersionCheckViewState
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartScreen(
    navigator: MainLifecycleListener,
    authenticationViewModel: AuthenticationViewModel,
    profileViewModel: ProfileViewModel,
    versionCheckViewModel: VersionCheckViewModel,
) {
    val context = LocalContext.current
    // Precondition: the composition must be hosted directly by an Activity, or this cast throws
    // ClassCastException.
    val activity = context as Activity
    val scope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        versionCheckViewModel.onEvent(VersionCheckEvent.ExitApp)
    }

    // Skipping the partial state means the sheet is either fully expanded or hidden.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The flag survives recomposition through `remember`, but not a configuration change.
    var isRatingDialogShown by remember { mutableStateOf(false) }

    // The empty initial state keeps `data` null until the flow emits, so the Braze block below is
    // skipped until then.
    val profileStateValue = profileViewModel.profileUiStateFlow.collectAsState(initial = UserProfileState())
    val ratingState = versionCheckViewModel.uiState.collectAsState(initial = VersionCheckViewState())
    val isLoggedIn = authenticationViewModel.isLoggedIn

    // The effect is keyed on the login value, so it reruns only when that value changes and
    // fetches the profile only when it is true.
    LaunchedEffect(isLoggedIn) {
        if (authenticationViewModel.isLoggedIn) {
            profileViewModel.onEvent(ProfileAction.GetProfile)
        }
    }

    // This block sits in the composition body, so the Braze calls run again on each recomposition
    // while profile data is present.
    profileStateValue.value.data?.let { profileData ->
        Braze.getInstance(context).changeUser(profileData.userId)
        Braze.getInstance(context).currentUser?.apply {
            // For "Ana Maria Lopez" the first name is "Ana" and the last name is "Lopez"; a
            // one-word name such as "Ana" is used for both.
            setFirstName(profileData.fullName.split(" ").firstOrNull() ?: profileData.fullName)
        }
        Braze.getInstance(context).currentUser?.apply {
            setLastName(profileData.fullName.split(" ").lastOrNull() ?: profileData.fullName)
        }
    }

    if (isRatingDialogShown) {
        PikModalBottomSheet(
            modalBottomSheetState,
            onDismissRequest = { isRatingDialogShown = false },
        ) {
            UpdatePopup(
                onUpdateClick = { versionCheckViewModel.onEvent(VersionCheckEvent.NavigateToStore) },
                onCancelClick = {
                    versionCheckViewModel.onEvent(VersionCheckEvent.NavigateToHome)
                    scope.launch {
                        modalBottomSheetState.hide()
                    }.invokeOnCompletion {
                        if (!modalBottomSheetState.isVisible) {
                            isRatingDialogShown = false
                        }
                    }
                },
                showCancelButton = ratingState.value.showCancelButton,
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        // Only the first true flag is handled, so the order sets priority: if both
        // `navigateToHome` and `showUpdatePopup` are true, only `onStop` runs.
        when {
            ratingState.value.navigateToHome -> {
                // This is called from composition, so it runs again on each recomposition while
                // the flag stays set.
                navigator.onStop()
            }

            ratingState.value.exitApp -> {
                // Closes the activity and also removes its task from the recents list.
                activity.finishAndRemoveTask()
            }

            ratingState.value.navigateToStore -> {
                // The market scheme is tried first; the package name makes the link point to this
                // app's own listing.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context.packageName}"),
                        ),
                    )
                } catch (e: ActivityNotFoundException) {
                    // No store app installed: open the store page in a browser instead
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"),
                        ),
                    )
                }
            }

            ratingState.value.showUpdatePopup -> {
                // Writing this state during composition triggers a recomposition that shows the
                // sheet; repeated writes of true change nothing.
                isRatingDialogShown = true
            }
        }
    }
}
