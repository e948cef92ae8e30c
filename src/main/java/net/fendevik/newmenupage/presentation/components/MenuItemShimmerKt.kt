/*
 * Draws a loading placeholder for one menu item: a white, elevated, rounded card holding a 112dp
 * image-shaped block and a 16dp title bar below it. Both blocks are painted with the brush passed
 * in, so an animated brush makes them shimmer in step. The placeholder keeps no state and only
 * lays out its shapes.
 */
package net.fendevik.newmenupage.presentation.components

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
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun MenuItemShimmer(brush: Brush) {
    // The 8dp padding comes before fillMaxWidth, so it acts as a margin outside the card surface
    // rather than space inside it.
    Card(
        Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        elevation = 10.dp,
    ) {
        // The content is inset 20dp on each side and 12dp at the top and bottom, inside the card
        // edge.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, bottom = 12.dp, top = 12.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.width(20.dp))
            // Only the top corners are rounded, and clip comes before background so the brush
            // follows the rounded outline.
            Spacer(
                modifier = Modifier
                    .height(112.dp)
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp,
                        )
                    )
                    .background(brush = brush)
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .width(330.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The bar spans 70% of the row width. Its 10dp corner radius is more than half of
                // its 16dp height (8dp), so the corners are capped and the ends become fully
                // round.
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .fillMaxWidth(0.7f)
                        .background(brush = brush)
                )
                AnimatedVisibility(visible = false) {
                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(0.4f)
                            .background(brush = brush)
                    )
                }
            }
        }
        Spacer(Modifier.fillMaxWidth(0.05f))
    }
}
