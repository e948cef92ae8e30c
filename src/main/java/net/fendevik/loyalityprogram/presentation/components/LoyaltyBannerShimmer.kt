/*
 * Draws a loading placeholder that takes the same space as the loyalty banner: the same 20dp side
 * margins, 5dp top margin and 68dp height, filled with a rounded rectangle painted by the caller's
 * brush.
 */
package net.fendevik.loyalityprogram.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun LoyaltyBannerShimmer(
    brush: Brush
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 5.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
        ) {
            // The brush is only read when drawing, so any shimmer motion must come from the caller
            // supplying a changing brush. Clipping to 10dp corners rounds the painted rectangle.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .drawBehind {
                        drawRect(brush)
                    }
            )
        }
    }
}
