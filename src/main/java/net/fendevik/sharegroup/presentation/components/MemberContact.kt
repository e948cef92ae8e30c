/*
 * Shows one group member as an 80dp-wide tile with the name centered underneath. When a bitmap is
 * supplied, the tile shows that photo; otherwise it shows ContactList built from the name. Which
 * branch runs depends only on whether bitmap is null.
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

import net.fendevik.core.theme.AppColors
import net.fendevik.trackdriver.presentation.components.ContactList

@Composable
fun MemberContact(
    name: String,
   bitmap: Bitmap?
) {
    Column(
       modifier = Modifier
           .width(80.dp)
           .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      if (bitmap != null) {
          // A 50dp corner radius on a 50dp square turns the photo into a circle. FillBounds
          // stretches the bitmap to exactly 50 by 50 and ignores its aspect ratio, so a 100 by 200
          // photo is squashed to half its height relative to its width.
          Image(
              bitmap = bitmap.asImageBitmap(),
             modifier = Modifier
                 .clip(RoundedCornerShape(50.dp))
                 .size(50.dp),
              alignment = Alignment.TopCenter,
              contentScale = ContentScale.FillBounds,
              contentDescription = null
          )
      }else{
          ContactList(name = name)
      }
        // The name fills the 80dp tile width and wraps to at most two centered lines, in either
        // branch.
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.primaryText(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }

}
