/*
 * Shows a material alert dialog with a title, body text and red text buttons. Confirming calls
 * onConfirm, while the dismiss button or tapping outside both call onDismiss.
 */
package net.fendevik.core.basecomponents

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors

@Composable
fun CustomAlertDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: String,
    text: String,
    confirmLabel: String = stringResource(StringResourceIds.alertDialogConfirm),
    dismissLabel: String = stringResource(StringResourceIds.alertDialogDismiss),
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm() }) {
                Text(
                    confirmLabel,
                    color = ThemeColors.red
                )
            }
        },
        dismissButton = {
            // An empty label hides the dismiss button
            if (dismissLabel != "") {
                TextButton(onClick = onDismiss) {
                    Text(
                        dismissLabel,
                        color = ThemeColors.red,
                    )
                }
            }
        },
        title = {
            Text(text = title)
        },
        text = {
            Text(text)
        }
    )

}
