/*
 * Shows a product image enlarged in a modal dialog, with a close button laid over its top-left
 * corner. Nothing is composed unless `visible` is true, so the caller owns the open or closed
 * state. Every way of closing it, whether the back press, the dialog's own dismiss request or the
 * close button, calls the same `onDismiss` callback, which is expected to set `visible` to false.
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
fun FullScreenImagePopup(
    visible: Boolean,
    onDismiss: () -> Unit,
    imageUrl: String,
    itemName: String
) {
    // When `visible` turns false, the Dialog leaves the composition and its window is removed, so
    // no hide call is needed.
    if (visible) {
        // Back press and a tap outside both arrive here; tapping outside closes the dialog because
        // of DialogProperties' default behaviour.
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
                // In a Box, children drawn later sit on top, so the close icon must come after the
                // image to stay visible and tappable.
                Box(
                    modifier = Modifier.wrapContentSize()
                ) {

                    // The same placeholder drawable is shown while the image loads and if it
                    // fails. With FillHeight and full width, only the top corners are rounded
                    // here, inside the Surface's 16dp shape.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = itemName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(
                                RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 8.dp
                                )
                            ),
                        contentScale = ContentScale.FillHeight,
                        placeholder = painterResource(id = R.drawable.fendevik_place_holder),
                        error = painterResource(id = R.drawable.fendevik_place_holder),
                    )
                    // Padding is applied after the 30dp size, so the icon and its tap area take up
                    // the inner 25 by 25dp. The 5dp margin at the top and start does not respond
                    // to taps.
                    Image(
                        painter = painterResource(id = R.drawable.ic_tr_close_gray),
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(start = 5.dp, top = 5.dp)
                            .align(Alignment.TopStart)
                            .clickable { onDismiss() },
                    )
                }
            }
        }
    }
}
