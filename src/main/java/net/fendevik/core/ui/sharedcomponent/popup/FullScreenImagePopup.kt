/*
 * Shows an image loaded from a URL inside a dialog with a close icon, using the title as its
 * content description. Back press, the dialog's dismiss request and the close icon all end in
 * onDismiss.
 */
package net.fendevik.core.ui.sharedcomponent.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.FullScreenImageContent

@Composable
fun FullScreenImagePopup(
    onDismiss: () -> Unit,
    imageUrl: String,
    title: String,
    placeholder: Int,
    errorImage: Int,
    closeIcon: Int,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true
        ),
    ) {
        // The surface shrinks to the content's size and paints the theme's primary background
        // behind it. The three Int arguments pass straight through to the matching -Res
        // parameters.
        Surface(modifier = Modifier.wrapContentSize(), color = EvolvTheme.colors.bg.primary.color) {
            FullScreenImageContent(
                placeholderRes = placeholder,
                errorRes = errorImage,
                imageUrl = imageUrl,
                contentDescription = title,
                closeIconRes = closeIcon,
                onClose = onDismiss
            )
        }
    }
}
