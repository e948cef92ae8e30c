/*
 * Shows FindMePopupContent inside a dialog and passes the same onDismiss both to the dialog's
 * dismiss request (back press or outside tap) and to the card's close icon, so every close path
 * reaches one callback.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog

@Composable
fun FindMePopup(
    imageUrl: String,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Surface(
            color = Color.Transparent
        ) {
            FindMePopupContent(
                onDismiss = onDismiss,
                imageUrl = imageUrl
            ).content()
        }
    }
}
