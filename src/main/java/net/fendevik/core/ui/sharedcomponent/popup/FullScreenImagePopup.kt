package net.fendevik.core.ui.sharedcomponent.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import net.fendevik.core.ui.FullScreenImagePopupContent

@Composable
fun FullScreenImagePopup(
    onDismiss: () -> Unit,
    imageUrl: String,
    itemName: String,
    width: Int,
    height: Int,
    imageRoundedCorner: Int,
) {
    // Back press and, by DialogProperties default, a tap outside both call onDismiss; the content
    // gets the same callback so it can close itself.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true
        ),
    ) {
        FullScreenImagePopupContent(
            imageUrl = imageUrl,
            itemName = itemName,
            width = width,
            height = height,
            imageRoundedCorner = imageRoundedCorner,
            onDismiss = onDismiss
        )
    }
}
