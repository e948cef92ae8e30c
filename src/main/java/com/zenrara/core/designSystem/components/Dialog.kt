/*
 * Wraps Material 3's AlertDialog with a centred black title and message and primary-coloured text
 * buttons. Every argument may be null: a null title or confirm text falls back to a string
 * resource, a null message shows as empty text, and a null action does nothing.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.StringResources

/**
 * The dialog has no visible flag and shows while the caller composes it, so to close it onConfirm
 * and onDismiss have to stop composing it; with a null onConfirm the confirm button leaves it
 * open.
 */
@Composable
fun PikAlertDialog(
    title: String?,
    message: String?,
    confirmText: String?,
    dismissText: String?,
    onConfirm: (() -> Unit)?,
    onDismiss: (() -> Unit)?,
) {
    // A null onDismiss becomes a no-op so the dialog always receives an action.
    AlertDialog(
        onDismissRequest = onDismiss ?: {},
        confirmButton = {
            PikTextButton(
                text = confirmText ?: stringResource(StringResources.alert_dialog_confirm),
                contentColor = MaterialTheme.colorScheme.primary,
                onClick = onConfirm ?: {},
            )
        },
        dismissButton = {
            // For a null or empty dismissText the dismiss button is left out entirely.
            if (!dismissText.isNullOrEmpty()) {
                // Tapping this runs the same onDismiss as a tap outside the dialog or the back
                // key.
                PikTextButton(
                    text = dismissText,
                    contentColor = MaterialTheme.colorScheme.primary,
                    onClick = onDismiss ?: {},
                )
            }
        },
        title = {
            Text(
                text = title ?: stringResource(StringResources.alert_dialog_title),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
            )
        },
        text = {
            Text(
                text = message ?: "",
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                style = TextStyle(color = Color.Black, textAlign = TextAlign.Center),
            )
        },
    )
}
