/*
 * Draws a loading placeholder row of four 76 dp squares with rounded corners, each painted with
 * the brush the caller passes in, so the look of every tile depends wholly on that brush.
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
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, start = 20.dp)
    ) {
        // Shimmer placeholder items
        repeat(STATE_SIZE) {
            // Padding comes before size, so each tile takes 86 dp of width: 76 dp drawn plus a 10
            // dp gap. Four tiles after the 20 dp start inset need 364 dp, and the plain Row does
            // not scroll.
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(76.dp)
                    .clip(RoundedCornerShape(8.dp)) // Clip to rounded corners
            ) {
                Spacer(
                    modifier = Modifier.fillMaxSize().drawBehind {
                        drawRect(brush)
                    }
                )
            }
        }
    }
}

private const val STATE_SIZE = 4
