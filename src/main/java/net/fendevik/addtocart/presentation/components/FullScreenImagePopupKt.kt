/*
 * Shows one remote image in a modal dialog while isVisible is true, with a close icon laid over
 * its top-start corner. Back press, a tap outside the dialog (Compose's default for Dialog) and a
 * tap on the close icon all end up calling onDismiss. The dialog stays on screen only while the
 * caller keeps isVisible true, so onDismiss must set it to false.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import net.fendevik.R

@Composable
internal fun FullScreenImagePopup(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    imageUrl: String,
    itemName: String
) {
    // When isVisible is false nothing is composed, so the dialog leaves the screen on the next
    // recomposition after the caller clears the flag.
    if (isVisible) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true
            )
        ) {
            Surface(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(16.dp)
            ) {
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Coil loads imageUrl asynchronously and shows the same placeholder drawable
                    // while loading and after a failure. FillWidth scales the height to keep the
                    // aspect ratio.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = itemName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                        placeholder = painterResource(R.drawable.image_placeholder),
                        error = painterResource(R.drawable.image_placeholder),
                        contentScale = ContentScale.FillWidth
                    )

                    // Box draws later children on top, so this icon covers the image's corner.
                    // Padding comes after size, so the 30dp box leaves a 25dp glyph. Clickable
                    // comes after padding, so only that inner 25dp square takes taps.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(
                                start = 5.dp,
                                top = 5.dp
                            )
                            .align(Alignment.TopStart)
                            .clickable { onDismiss() }
                    )
                }
            }
        }
    }
}
