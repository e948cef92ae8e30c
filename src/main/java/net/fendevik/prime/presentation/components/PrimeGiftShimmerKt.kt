/*
 * Draws a loading placeholder for a gift card row: a bordered, rounded row with three stacked bars
 * on the left and a fixed 80 by 76 dp block on the right. Each placeholder shape is clipped to
 * rounded corners and then filled with the caller's brush, so all shapes show the same brush
 * together. The function holds no state of its own, so any shimmer movement must come from the
 * brush the caller passes in.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors.infoColor

/**
 * Every filled shape paints this one brush, so a brush that changes between calls makes the title,
 * subtitle, pill and image blocks change in step.
 */
@Composable
internal fun primeGiftShimmer(brush: Brush) {
    // The border comes before the clip and the 16 dp padding, so the 0.5 dp outline sits on the
    // outer edge and the content is inset from it; SpaceBetween pushes the text column to the
    // start and the image block to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, infoColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left text placeholders
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // Title
            Spacer(
                modifier = Modifier
                    .height(24.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.35f)
                    .drawBehind { drawRect(brush) }
            )
            // The 12 dp gap here and the 8 dp gap below are plain spacers with no brush, so they
            // stay transparent between the bars.
            Spacer(modifier = Modifier.height(12.dp))

            // Subtitle
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.6f)
                    .drawBehind { drawRect(brush) }
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Pill button
            Spacer(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .height(32.dp)
                    .fillMaxWidth(0.4f)
                    .drawBehind { drawRect(brush) }
                    .padding(horizontal = 11.dp, vertical = 8.dp)

            )
        }

        // Right image placeholder
        Spacer(
            modifier = Modifier
                .width(80.dp)
                .height(76.dp)
                .clip(RoundedCornerShape(8.dp))
                .drawBehind { drawRect(brush) }
        )
    }
}
