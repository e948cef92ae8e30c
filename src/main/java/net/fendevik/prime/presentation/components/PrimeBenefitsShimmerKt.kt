/*
 * Draws a loading placeholder of three list-like rows while real content is absent. Each row is a
 * 45dp circle beside two bars, and thin grey dividers sit between the rows. Every block is painted
 * with the same caller-supplied brush, so any animation the caller applies to that brush moves
 * across all blocks at once.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PrimeBenefitsShimmer(brush: Brush) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // repeat gives indexes 0, 1 and 2; the index is used only to decide whether a divider
        // follows the row.
        repeat(3) { index ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // clip comes before size and drawBehind, so the brush rectangle is cut to a 45dp
                // circle rather than drawn as a square.
                Spacer(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(45.dp)
                        .drawBehind { drawRect(brush = brush) },
                )

                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // fillMaxWidth(0.5f) measures against the width left for this inner Column
                    // after the circle and its 8dp start padding, so the bar is half of that
                    // remainder, not half the screen.
                    Spacer(
                        modifier = Modifier
                            .height(20.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(0.5f)
                            .drawBehind { drawRect(brush = brush) },
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(0.7f)
                            .drawBehind { drawRect(brush = brush) },
                    )
                }
            }

            // The divider is skipped for index 2, so three rows get two dividers and none trails
            // the last row.
            if (index != 2) {
                // Padding is applied before the height and background, so the grey fill covers
                // only the 0.5dp line inset by 16dp on each side. The 20dp above and below leaves
                // about 40.5dp between rows.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(color = Color(0xFFDDE1E6))
                )
            }
        }
    }
}
