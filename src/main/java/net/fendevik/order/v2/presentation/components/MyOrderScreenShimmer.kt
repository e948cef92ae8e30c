/*
 * Draws a skeleton placeholder. MyOrderScreenShimmer stacks eleven copies of the OrderShimmer
 * block, each followed by an inset divider. OrderShimmer lays out two bars of different widths
 * above a row with a short bar on the left and a fixed-size block on the right. Every bar paints
 * the same caller-supplied Brush, so animating that brush moves the effect across all rows at
 * once. Nothing here holds state; the caller owns the brush.
 */
package net.fendevik.order.v2.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun MyOrderScreenShimmer(brush: Brush) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The range 0..10 is inclusive, so eleven rows are drawn. A divider follows each row,
        // including the last.
        for (i in 0..10) {
            OrderShimmer(brush)
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
            )
        }
    }
}

@Composable
fun OrderShimmer(brush: Brush) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 22.dp,
                vertical = 10.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Modifier order matters here. The bottom padding comes first, so the 8.dp gap lies
        // outside the clipped and painted bar. The bar itself is 16.dp tall and 40% of the
        // available width.
        Spacer(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .height(16.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(.4f)
                .drawBehind {
                    // drawRect fills the bar's whole rectangle. The rounded corners come from the
                    // clip earlier in the chain, not from this draw call.
                    drawRect(brush = brush)
                },
        )
        // The second bar is taller (18.dp) and half the width, so the two lines differ visibly.
        Spacer(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .height(18.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(.5f)
                .drawBehind {
                    drawRect(brush = brush)
                },
        )
        // SpaceBetween pushes the short bar to the left edge and the fixed block to the right edge
        // of the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(.3f)
                    .drawBehind {
                        drawRect(brush = brush)
                    },
            )
            // This block is sized in fixed dp (110 by 26) rather than as a fraction, and it uses
            // slightly smaller corner rounding.
            Spacer(
                modifier = Modifier
                    .height(26.dp)
                    .width(110.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth(.3f)
                    .drawBehind {
                        drawRect(brush = brush)
                    },
            )
        }
    }
}
