/*
 * Shows a generic error alert dialog with optional retry and dismiss callbacks, except for one
 * offline message, for which nothing is drawn.
 */
package com.zenrara.core.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.components.PikAlertDialog
import com.zenrara.core.ui.ResourceIds

@Composable
fun ErrorBanner(
    message: String?,
    onRetry: (() -> Unit)?,
    onDismiss: (() -> Unit)?
) {
    // Exact text match only. A null message passes this check and falls back to a string resource
    // for the dialog body.
    if (message != "No internet connection. Please make sure you have an active WiFi or mobile data connection and try again.") {
        PikAlertDialog(
            title = stringResource(ResourceIds.resourceIdB),
            message = message ?: stringResource(ResourceIds.resourceIdD),
            confirmText = stringResource(ResourceIds.resourceIdQ),
            null,
            onRetry,
            onDismiss
        )
    }
}
