/*
 * Draws a skeleton placeholder for the orders list while real content is absent. A column stacks
 * eleven order-shaped rows with a divider after each one. Each row is a set of rounded blocks
 * painted with the Brush the caller passes in. Any motion in the shimmer comes from the caller
 * supplying a changing Brush, since these functions only paint the one they receive.
 */
package net.fendevik.order.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

@Composable
fun MyOrderScreenShimmer(brush: Brush) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Emits eleven rows, and a divider follows every row including the last.
        repeat(11) {
            OrderShimmer(brush)
            // The divider is inset 20dp on each side while the row content is inset 22dp, so lines
            // reach slightly wider than the blocks.
            Divider(modifier = Modifier.padding(horizontal = 20.dp))
        }
    }
}

@Composable
fun OrderShimmer(brush: Brush) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before height, so the 8dp bottom gap lies outside the clipped and painted
        // area and only the 16dp-high bar is drawn, at 40% of the row width.
        Spacer(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .height(16.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(0.4f)
                .drawBehind {
                    drawShimmerBlockThree(brush)
                }
        )
        Spacer(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .height(18.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(0.5f)
                .drawBehind {
                    drawShimmerBlockFour(brush)
                }
        )
        // SpaceBetween pushes the short text-like block to the start and the button-like block to
        // the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.3f)
                    .drawBehind {
                        drawShimmerBlockTwo(brush)
                    }
            )
            // The fixed 110dp width constrains the later fillMaxWidth(0.3f), so the block stays
            // 110dp wide rather than taking 30% of the row.
            Spacer(
                modifier = Modifier
                    .height(26.dp)
                    .width(110.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth(0.3f)
                    .drawBehind {
                        drawShimmerBlockOne(brush)
                    }
            )
        }
    }
}

/**
 * Fills the whole draw area with the brush, and the clip earlier in the modifier chain rounds its
 * corners; the other three helpers do the same.
 */
private fun DrawScope.drawShimmerBlockOne(brush: Brush) {
    drawRect(brush = brush)
}

private fun DrawScope.drawShimmerBlockTwo(brush: Brush) {
    drawRect(brush = brush)
}

private fun DrawScope.drawShimmerBlockThree(brush: Brush) {
    drawRect(brush = brush)
}

private fun DrawScope.drawShimmerBlockFour(brush: Brush) {
    drawRect(brush = brush)
}
