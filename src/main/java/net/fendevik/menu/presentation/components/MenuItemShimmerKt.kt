/*
 * Draws a loading placeholder shaped like a menu card: an elevated, rounded, transparent surface
 * holding a 112dp image block and a 16dp title bar. Each block is painted with the Brush the
 * caller passes in. Because every block shares that one brush, a caller that animates it moves the
 * sheen across all blocks together.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun MenuItemShimmer(brush: Brush) {
    Surface(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = Color.Transparent,
        elevation = 10.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 12.dp,
                    end = 20.dp,
                    bottom = 12.dp,
                ),
        ) {


            // This spacer has a width but no height, so it takes no vertical room in the Column.
            Spacer(modifier = Modifier.width(20.dp))
            // Image placeholder
            Spacer(
                modifier = Modifier
                    .height(112.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                    .background(brush),
            )
            // SpaceBetween pushes children to the row's two ends; with the second bar hidden, the
            // single 70% bar stays at the start edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .width(330.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = 10.dp,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {


                // fillMaxWidth(0.7f) takes 70% of the row's available width, e.g. 210dp of a 300dp
                // row, which leaves room where a second bar would sit.
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                        .fillMaxWidth(0.7f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(brush),
                )


                // Second line placeholder, never shown
                AnimatedVisibility(visible = false) {
                    // Keeping the 40% bar here means showing it only needs visible to change;
                    // under SpaceBetween it would then sit at the row's end.
                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                            .fillMaxWidth(0.4f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(brush),
                    )
                }

            }


        }
        Spacer(modifier = Modifier.fillMaxWidth(0.05f))
    }
}
