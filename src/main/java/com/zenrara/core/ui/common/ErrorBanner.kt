package com.zenrara.core.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.components.AppAlertDialog
import com.zenrara.core.ui.ResourceIds

@Composable
fun ShowError(
    errorMessage: String?,
    onTryAgainTriggered: () -> Unit,
    onCancelTriggered: () -> Unit
) {
    // Only this exact message shows no dialog. Any other text, or null, opens one, and null falls
    // back to the resourceIdD string.
    if (errorMessage != "No internet connection. Please make sure you have an active WiFi or mobile data connection and try again.") {
        AppAlertDialog(
            title = stringResource(ResourceIds.resourceIdB),
            content = errorMessage ?: stringResource(ResourceIds.resourceIdD),
            confirmText = stringResource(ResourceIds.resourceIdQ),
            null,
            onTryAgainTriggered,
            onCancelTriggered
        )
    }
}
