/*
 * Draws a loading placeholder card laid out like a menu item: a 112 dp tall block for the top
 * area, then a row holding a title bar. Every shape is filled with the same caller-supplied brush,
 * so they all change together, and any animation of the brush comes from the caller. Each shape is
 * clipped before the brush is applied, so the fill follows its rounded outline.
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
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun MenuItemShimmer(
    brush: Brush
) {
    // White card with 8 dp outer padding, 10 dp rounded corners and 10 dp elevation frames the
    // placeholders.
    Card(
        modifier = Modifier.padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        elevation = 10.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
        ) {

            Spacer(modifier = Modifier.width(20.dp))

            // Only the top corners are rounded, echoing the card's top edge above this block.
            Spacer(
                modifier = Modifier.height(112.dp)
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp
                        )
                    )
                    .background(brush)
            )

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
                    .width(330.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 10.dp)
            ) {
                // Takes 70% of the row's available width, standing in for a 16 dp tall title line.
                Spacer(
                    modifier = Modifier.height(16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .fillMaxWidth(0.7f)
                        .background(brush)
                )

                // Placeholder that stays hidden
                AnimatedVisibility(
                    visible = false
                ) {
                    // With visible false, this bar takes no space, so SpaceBetween leaves the
                    // title bar at the row's start.
                    Spacer(
                        modifier = Modifier.height(16.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(0.4f)
                            .background(brush)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.fillMaxWidth(0.05f))
    }
}
