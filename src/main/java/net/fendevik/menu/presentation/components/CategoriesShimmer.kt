/*
 * Draws a centered row of eight identical 60 by 20 dp placeholder bars, all painted with the one
 * brush passed in. Because every bar shares that brush, an animated brush moves across all of them
 * together.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
      .fillMaxWidth()
      .padding(start = 10.dp, top = 10.dp),
    horizontalArrangement = Arrangement.Center,
  ) {
    // Each bar takes 70 dp with its end gap, so eight bars plus the 10 dp start padding need 570
    // dp; a narrower row cannot give every bar its full width.
    repeat(8) {
      // Padding comes before size and background, so the 10 dp end gap lies outside the painted
      // area and stays unfilled.
      Box(
        modifier = Modifier
          .padding(end = 10.dp)
          .size(width = 60.dp, height = 20.dp)
          .background(brush),
      ) {
        Spacer(modifier = Modifier.fillMaxWidth().background(brush))
      }
    }
  }
}
