/*
 * Draws a fixed placeholder row of eight 60 by 20 dp blocks painted with the caller's brush. An
 * animated brush therefore makes all eight blocks shimmer together.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun CategoriesShimmer(brush: Brush) {
  Row(
    modifier = Modifier
      .fillMaxSize()
      .padding(start = 10.dp, top = 10.dp),
    horizontalArrangement = Arrangement.Start
  ) {
    // The count is always eight, whatever the screen width, and the Row does not wrap onto a
    // second line.
    repeat(8) {
      Box(
        modifier = Modifier
          .padding(end = 10.dp)
          .size(width = 60.dp, height = 20.dp)
          .background(brush = brush)
      ) {
        // The spacer paints the same brush over the box's own background, so each block draws the
        // brush twice.
        Spacer(
          modifier = Modifier
            .fillMaxSize()
            .background(brush = brush)
        )
      }
    }

  }
}
