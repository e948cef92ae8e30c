/*
 * Shows an image from a URL in a dialog, with a close icon overlaid on its top-left corner. The
 * caller owns visibility through the show flag. The back button, a tap outside the dialog (the
 * DialogProperties default) and the close icon all report through onDismiss. The dialog stays on
 * screen until the caller sets show back to false.
 */
package net.fendevik.menudetails.presentation.components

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
  show: Boolean,
  onDismiss: () -> Unit,
  imageUrl: String,
  itemName: String
) {
  // dialog show only if true
  if (show) {
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(dismissOnBackPress = true)) {
      Surface(
        modifier = Modifier.wrapContentSize(), shape = RoundedCornerShape(16.dp)) {
        Box(modifier = Modifier.wrapContentSize()) {
          // Coil loads the image asynchronously. The same placeholder drawable appears while
          // loading and after a failure, and itemName is the accessibility text.
          AsyncImage(
            model = imageUrl,
            contentDescription = itemName,
            modifier = Modifier
              .fillMaxWidth()
              .clip(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            placeholder = painterResource(R.drawable.fendevik_place_holder),
            error = painterResource(R.drawable.fendevik_place_holder),
            contentScale = ContentScale.FillHeight)

          // Declared after the image, so the Box draws it on top. Padding comes after the 30 dp
          // size, which leaves a 25 dp area, and clickable is applied inside that padding, so only
          // that area responds to taps.
          Image(
            painter = painterResource(R.drawable.ic_tr_close_gray),
            contentDescription = "Close",
            modifier = Modifier
              .size(30.dp)
              .padding(top = 5.dp, start = 5.dp)
              .align(alignment = Alignment.TopStart)
              .clickable { onDismiss() })
        }
      }
    }
  }
}
