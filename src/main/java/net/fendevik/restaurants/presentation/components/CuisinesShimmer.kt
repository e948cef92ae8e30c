/*
 * Draws a single row of four rounded 76dp placeholder tiles, each filled with the brush the caller
 * passes in. The brush is drawn unchanged, so any shimmer motion must come from the caller
 * supplying a changing brush.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun CuisinesShimmer(brush: Brush) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 14.dp),
    ) {
        // The tile count is fixed at four. The row asks for 20 + 4 × 86 = 364dp, so on narrower
        // widths the later tiles get less room.
        repeat(4) {
            Box(
                Modifier
                    .padding(end = 10.dp)
                    .size(76.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                // Padding comes before size, so each tile is a 76dp drawing area plus a 10dp gap
                // outside the clip. The Spacer fills that area, and the brush rectangle is trimmed
                // by the parent's 8dp rounded clip.
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .drawBehind {
                            drawRect(brush)
                        })


            }
        }
    }

}
