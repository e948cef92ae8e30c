/*
 * Draws a message row and a rounded progress bar that fills as current approaches total, tinted
 * according to highlighted. The Row and the bar are emitted as siblings rather than wrapped
 * together, so the parent decides how they stack; MinimumOfferSection places them inside a Column,
 * one above the other.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun MinimumOfferProgressSection(
    message: String,
    total: Double,
    current: Double,
    highlighted: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.sectionBackground())
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = message,
            color = AppColors.primaryText(),
            fontSize = 12.sp,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily,
        )
    }
    // The fraction is current over total, clamped to 0..1: 30 of 50 gives 0.6, and 70 of 50 gives
    // 1. When the fraction changes, the bar glides to the new value over one second.
    val progress by animateFloatAsState(
        targetValue = (current.toFloat() / total.toFloat()).coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 1000)
    )
    // Padding comes before clip, so the rounded corners land on the bar itself rather than on the
    // padded area around it.
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(4.dp)),
        backgroundColor = AppColors.progressTrack(),
        color = when {
            // MinimumOfferSection sets highlighted for minimum-order progress and clears it for
            // offer-threshold progress.
            highlighted -> AppColors.progressHighlight()
            else -> AppColors.progressDefault()
        },
    )
}
