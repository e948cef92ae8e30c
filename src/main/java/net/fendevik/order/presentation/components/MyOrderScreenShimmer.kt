/*
 * Draws a loading placeholder for an order list. MyOrderScreenShimmer stacks eleven OrderShimmer
 * rows, each followed by an inset divider. Every placeholder block in every row is filled with the
 * one brush passed down from the caller. No brush is created or animated here, so any shimmer
 * motion depends on the caller supplying a changing brush and recomposing.
 */
package net.fendevik.order.presentation.components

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

// Placeholder list of order rows, each painted with the given shimmer brush
@Composable
internal fun MyOrderScreenShimmer(brush: Brush) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
    ) {
        (1..11).forEach { _ ->
            OrderShimmer(brush = brush)
            // A divider follows every row, including the eleventh, so the list ends with a
            // divider; the 20 dp side padding keeps it inside the rows' 22 dp content inset.
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
            )
        }
    }
}

/**
 * One placeholder row: bars at 40% and 50% of the row width, then a line with a 30% bar on the
 * left and a 110 dp block pushed to the right edge by SpaceBetween.
 */
@Composable
fun OrderShimmer(brush: Brush) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp, vertical = 10.dp)
    ) {

        // Padding comes before height, so the 8 dp gap lies outside the 16 dp bar, and clip comes
        // before drawBehind, so the brush rectangle is cut to the rounded corners.
        Spacer(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .height(16.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(0.4f)
                .drawBehind { drawRect(brush = brush) }
        )

        Spacer(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .height(18.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(0.5f)
                .drawBehind { drawRect(brush = brush) }
        )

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
                    .drawBehind { drawRect(brush = brush) }
            )

            // At 26 dp this block is taller than the 16 dp bar beside it, and CenterVertically
            // centers the shorter bar against it.
            Spacer(
                modifier = Modifier
                    .height(26.dp)
                    .width(110.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth(0.3f)
                    .drawBehind { drawRect(brush = brush) }
            )

        }
    }
}
