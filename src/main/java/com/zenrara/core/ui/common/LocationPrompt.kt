/*
 * Shows a dialog asking the user to turn on location services. On confirm, it launches the fix
 * carried by a Play services ResolvableApiException through an activity-result launcher. The
 * launcher's callback sends RESULT_OK to onSuccess and RESULT_CANCELED to onCancel. Dismissing the
 * dialog calls onCancel directly, without launching anything.
 */
package com.zenrara.core.ui.common

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.android.gms.common.api.ResolvableApiException
import com.zenrara.core.designSystem.components.PikAlertDialog
import com.zenrara.core.ui.R

@Composable
fun ShowLocationServicesPrompt(
    exception: Throwable?,
    onSuccess: (() -> Unit)?,
    onCancel: (() -> Unit)?
) {
    // The launcher is remembered across recompositions, and its result arrives later, once the
    // system settings dialog closes.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        handleResolutionResult(onSuccess, onCancel, result)
    }

    PikAlertDialog(
        title = stringResource(R.string.location_services_title),
        message = stringResource(R.string.location_services_message),
        confirmText = stringResource(R.string.location_services_confirm),
        dismissText = stringResource(R.string.location_services_dismiss),
        onConfirm = { launchResolution(launcher, exception) },
        onDismiss = { invokeCallback(onCancel) }
    )
}

private fun handleResolutionResult(onSuccess: (() -> Unit)?, onCancel: (() -> Unit)?, result: ActivityResult) {
    // Any other result code is ignored, so neither callback runs.
    when (result.resultCode) {
        Activity.RESULT_OK -> onSuccess?.invoke()
        Activity.RESULT_CANCELED -> onCancel?.invoke()
    }
}

private fun launchResolution(
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    exception: Throwable?
) {
    // The exception's resolution PendingIntent is wrapped in an IntentSenderRequest so the
    // launcher can start it and report the outcome back.
    val resolution = (exception as ResolvableApiException).resolution
    launcher.launch(IntentSenderRequest.Builder(resolution).build())
}

/**
 * A null callback is skipped, so callers may leave onCancel unset.
 */
private fun invokeCallback(callback: (() -> Unit)?) {
    callback?.invoke()
}
