/*
 * Draws one member tile: a column fixed at 80dp wide, with the member's picture on top and the
 * name centred below it. When a bitmap is supplied, it is converted to an ImageBitmap and shown as
 * a 50dp circle. When there is no bitmap, the name is passed to ContactThumbnail instead. The tile
 * has no callbacks or state, so it only displays the two arguments it is given.
 */
package net.fendevik.sharegroup.presentation.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.trackdriver.presentation.components.ContactThumbnail

@Composable
fun memberContact(
    name: String,
    bitmap: Bitmap?,
) {
    Column(
        modifier = Modifier
            .width(80.dp)
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null bitmap is the only case that switches to ContactThumbnail; any non-null bitmap is
        // drawn, whatever its size.
        if (bitmap != null) {
            // A corner radius of 50dp on a 50dp square produces a full circle.
            // ContentScale.FillBounds stretches a non-square bitmap to fill that square, so its
            // aspect ratio is not kept.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(50.dp))
                    .size(50.dp),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillBounds
            )
        } else {
            ContactThumbnail(name)
        }
        // fillMaxWidth lets the centred text use the whole 80dp width. Names needing more than two
        // lines are cut off at maxLines = 2.
        Text(
            text = name,
            fontSize = 12.sp,
            maxLines = 2,
            color = ThemeColors.surfaceDark,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
