/*
 * Draws a placeholder card laid out like a menu list item, with plain blocks in place of the image
 * and title. Every block is painted with the single brush passed in, so whatever the caller does
 * with that brush, such as moving a gradient, shows on all blocks at once.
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
fun MenuItemShimmer(
    brush: Brush,
) = Card(
    elevation = 10.dp,
    shape = RoundedCornerShape(10.dp),
    backgroundColor = Color.White,
    modifier = Modifier
        .padding(8.dp)
        .fillMaxWidth(),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        Spacer(
            modifier = Modifier
                .height(112.dp)
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                )
                .background(brush = brush)
        )
        // SpaceBetween keeps the title bar at the start of the row and any second bar at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .width(330.dp)
                .align(Alignment.CenterHorizontally)
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .clip(shape = RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.7f)
                    .background(brush = brush)
            )
            // Because visible is false, the second, 40%-wide bar is not shown and does not take
            // space in the row.
            AnimatedVisibility(visible = false) {
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                        .clip(shape = RoundedCornerShape(10.dp))
                        .fillMaxWidth(0.4f)
                        .background(brush = brush)
                )
            }
        }
        Spacer(modifier = Modifier.fillMaxWidth(0.05f))
    }
}
