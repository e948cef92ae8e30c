package net.fendevik.core.basecomponents

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.huaweimaps.data.BaseLatLng

/**
 * Composable function that displays an alert screen requesting the user to enable location services or grant permissions.
 * It handles different scenarios based on the `isSettingsNeeded` flag.
 *
 * @param isSettingsNeeded Boolean indicating whether the location permission is missing (true) or location services are disabled (false).
 * Data Type: Boolean
 * @param onEnableLocation Callback function invoked when the user attempts to enable location services.
 * It is optional and defaults to `null`.
 * Data Type: (() -> Unit)?
 * @param onRequestPermission Callback function invoked when the user attempts to request location permission.
 * It is optional and defaults to `null`.
 * Data Type: (() -> Unit)?
 * @param onSetUpManually Callback function invoked when the user taps the "set up manually" text.
 * It defaults to an empty lambda.
 * Data Type: () -> Unit
 * @return No return value. This is a Composable function that draws UI elements.
 */
@SuppressLint("MissingPermission")
@Composable
fun AlertLocationPermissionScreen(
    isSettingsNeeded: Boolean,
    onEnableLocation: (() -> Unit)? = null,
    onRequestPermission: (() -> Unit)? = null,
    onSetUpManually: () -> Unit = {}
) {
    // The activity launches the settings screens and finishes the task, so this screen must sit
    // inside an activity.
    val activity = LocalHomeActivity.current as HomeActivity
    // The flag survives recomposition through remember, but it is lost if the activity is
    // recreated, for example on rotation.
    val isShowGeneralPermissionDialog = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.screenBackground()),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(net.fendevik.R.drawable.ic_no_location),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.size(25.dp))
            Text(
                text = stringResource(R.string.lbl_trouble_detecting_your_location),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = AppColors.textPrimary(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily
            )
            Spacer(modifier = Modifier.size(25.dp))
            PrimaryButton(
                title = if (isSettingsNeeded)
                    stringResource(R.string.lbl_request_location_permission)
                else
                    stringResource(R.string.lbl_enable_location)
            ) {
                // True takes the permission path; false takes the path for enabling device
                // location services.
                if (isSettingsNeeded) {
                    // Once the permission prompt may no longer be shown, the system prompt is
                    // skipped. The app's own details page is opened instead.
                    if (!activity.shouldShowPermission()) {
                        val intent =
                            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri: Uri =
                            Uri.fromParts("package", activity.packageName, null)
                        intent.setData(uri)
                        activity.startActivity(intent)
                        // This finishes this activity and every activity below it in the task that
                        // shares its affinity. Coming back from settings therefore does not return
                        // to this screen.
                        activity.finishAffinity()
                    } else {
                        // A caller-supplied handler takes precedence. Without one, the local
                        // permission dialog is shown instead.
                        if (onRequestPermission != null) {
                            onRequestPermission()
                        } else {
                            isShowGeneralPermissionDialog.value = true
                        }
                    }
                } else {
                    // A caller-supplied handler takes precedence. Without one, the system location
                    // source settings open and the task is finished, as in the permission path.
                    if (onEnableLocation != null) {
                        onEnableLocation()
                    } else {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivity(intent)
                        activity.finishAffinity()
                    }
                }
            }
            Spacer(modifier = Modifier.size(10.dp))
            Text(
                text = stringResource(R.string.lbl_set_up_manually),
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        end = 20.dp
                    )
                    .align(Alignment.CenterHorizontally)
                    .clickable { onSetUpManually() },
                color = AppColors.textLink(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
    // Composing this after the Box draws the dialog over the screen. Dismissing it clears the
    // flag, which hides it again.
    if (isShowGeneralPermissionDialog.value)
        GeneralRequestPermissions(
            onDismiss = {
                isShowGeneralPermissionDialog.value = false
            }
        ) {
            // The last-known location is taken once and stored, so only a single fix is taken per
            // request.
            LocationServiceImpl.getCurrentLocation(
                activity = activity,
                onLocationSettingsDisabled = {
                },
                currentLocation = { location: BaseLatLng ->
                    LocationServiceImpl.updateCurrentLocation(location)
                }
            )
        }
}
