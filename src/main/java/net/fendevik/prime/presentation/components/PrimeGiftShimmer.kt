/*
 * Draws a loading placeholder card: a bordered, rounded row with three stacked bars on the left
 * and a fixed block on the right, each filled with the caller's brush. It holds no state, so any
 * shimmer movement comes only from the brush passed in.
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
import net.fendevik.core.theme.AppColors

@Composable
fun PrimeGiftShimmer(brush: Brush) {

    // The border is drawn before the clip and padding, so the outline follows the 8dp corners and
    // the 16dp inset only moves the content inward. SpaceBetween puts the column at the left edge
    // and the block at the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, AppColors.borderColor(), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Placeholder blocks painted with the shimmer brush
        Column {

            // Clipping before drawBehind gives the brush-filled rect rounded corners. The fraction
            // sizes the bar to 35% of the maximum width the Column is offered.
            Spacer(
                modifier = Modifier
                    .height(24.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.35f)
                    .drawBehind { drawRect(brush) }
            )

            Spacer(modifier = Modifier.height(12.dp))

            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.6f)
                    .drawBehind { drawRect(brush) }
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The clip still comes before drawBehind, so this taller 32dp bar is drawn rounded as
            // well.
            Spacer(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .height(32.dp)
                    .fillMaxWidth(0.4f)
                    .drawBehind { drawRect(brush) }
                    .padding(horizontal = 11.dp, vertical = 8.dp)
            )

        }

        // The 80x76dp size is fixed, so this block keeps its size however wide the row is.
        Spacer(
            modifier = Modifier
                .width(80.dp)
                .height(76.dp)
                .clip(RoundedCornerShape(8.dp))
                .drawBehind { drawRect(brush) }
        )

    }

}
