/*
 * Asks the user for a runtime permission through Accompanist permission state and reports the
 * outcome through optional onGranted and onDenied callbacks. A private composable shows a dialog
 * while the permission is denied, launching the system request on Allow and reporting denial on
 * Cancel. The notifications composable skips the dialog and launches the request directly. Each
 * keeps a remembered flag so that a grant reaches the caller once, not on every recomposition.
 */
package com.zenrara.core.ui.common

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.zenrara.core.designSystem.components.PikAlertDialog
import com.zenrara.core.ui.ResourceIds

@Composable
@OptIn(ExperimentalPermissionsApi::class)
private fun CheckPermission(
    title: String,
    message: String,
    permission: String,
    onGranted: (() -> Unit)?,
    onDenied: (() -> Unit)?
) {
    // Once true, the whole check leaves composition, so this instance shows no dialog and calls no
    // callback again.
    val isRationaleShown = remember { mutableStateOf(false) }

    if (!isRationaleShown.value) {
        val permissionState = rememberPermissionState(
            permission = permission,
            onPermissionResult = { granted ->
                if (granted) {
                    // Set before the callback so that the status turning Granted on recomposition
                    // does not fire onGranted again in the Granted branch.
                    isRationaleShown.value = true
                    onGranted?.invoke()
                } else {
                    onDenied?.invoke()
                }
            }
        )

        // While denied, the dialog shows on every composition until a grant or Cancel, which calls
        // onDenied and sets the flag.
        when (permissionState.status) {
            PermissionStatus.Granted -> {
                onGranted?.invoke()
                isRationaleShown.value = true // Permission granted, do not show rationale
            }
            is PermissionStatus.Denied -> {
                (permissionState.status as PermissionStatus.Denied).shouldShowRationale
                // Allow leaves the flag false until a grant sets it, so the outcome reaches the
                // caller only through onPermissionResult.
                PikAlertDialog(
                    title = title,
                    message = message,
                    confirmText = "Allow",
                    dismissText = "Cancel",
                    onConfirm = { permissionState.launchPermissionRequest() },
                    onDismiss = {
                        onDenied?.invoke()
                        isRationaleShown.value = true
                    }
                )
            }
        }
    }
}

/**
 * Runs the dialog flow for fine location, with title and message from string resources.
 */
@Composable
fun GrantLocationPermission(onGranted: (() -> Unit)?, onDenied: (() -> Unit)?) {
    val title = stringResource(id = ResourceIds.locationPermissionTitle)
    val message = stringResource(id = ResourceIds.locationPermissionMessage)
    CheckPermission(
        title,
        message,
        Manifest.permission.ACCESS_FINE_LOCATION,
        onGranted,
        onDenied
    )
}

@Composable
@ExperimentalPermissionsApi
fun GrantNotificationsPermission(onGranted: (() -> Unit)?, onDenied: (() -> Unit)?) {
    val isGrantHandled = remember { mutableStateOf(false) }
    val notificationsPermissionState = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        onPermissionResult = { granted ->
            if (granted) {
                isGrantHandled.value = true
                onGranted?.invoke()
            } else {
                onDenied?.invoke()
            }
        }
    )

    when (notificationsPermissionState.status) {
        PermissionStatus.Granted -> {
            // Skips onGranted when the result callback already reported this grant before the
            // status changed.
            if (!isGrantHandled.value) {
                isGrantHandled.value = true
                onGranted?.invoke()
            }
        }

        else -> {
            // Keyed on Unit, so the request launches once on entering this branch, and a denial
            // calls onDenied without relaunching it.
            LaunchedEffect(Unit) {
                notificationsPermissionState.launchPermissionRequest()
            }
        }
    }
}
