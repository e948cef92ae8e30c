/*
 * Draws a loading skeleton of seven identical rows, each holding two rounded bars painted with the
 * caller's brush. Any shimmer motion comes from that brush, not from this layout.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun ItemDetailsShimmer(brush: Brush) {
  Column {
    Spacer(modifier = Modifier.height(10.dp))

    repeat(7) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.width(20.dp))

        Column(verticalArrangement = Arrangement.Center) {
          // Clip comes before background, so the brush fills only the rounded shape. On a 360 dp
          // row, the 20 dp spacer leaves 340 dp, so each bar is 306 dp wide.
          Spacer(
            modifier = Modifier
              .height(16.dp)
              .clip(shape = RoundedCornerShape(10.dp))
              .fillMaxWidth(0.9f)
              .background(brush = brush))

          // Padding on an empty Spacer adds 5 dp on every side, giving a 10 dp gap between the
          // bars.
          Spacer(modifier = Modifier.padding(5.dp))

          Spacer(
            modifier = Modifier
              .height(16.dp)
              .clip(shape = RoundedCornerShape(10.dp))
              .fillMaxWidth(0.9f)
              .background(brush = brush))
        }

        // Takes 5% of the width left after the bars: 34 dp in the 360 dp example, or about 1.7 dp.
        Spacer(modifier = Modifier.fillMaxWidth(0.05f))
      }
    }
  }
}
