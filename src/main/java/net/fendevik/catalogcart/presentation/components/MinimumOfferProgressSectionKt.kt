/*
 * Shows a message banner and, below it, a progress bar for how close the cart total is to a
 * minimum value. The bar animates toward the clamped ratio of total to minimum. Its colour depends
 * on isEligible, which the caller supplies rather than deriving from that ratio. The banner and
 * the bar are emitted as siblings, so how they are placed depends on the parent layout.
 */
package net.fendevik.catalogcart.presentation.components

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
import kotlin.ranges.coerceIn
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun MinimumOfferProgressSection(
    message: String,
    totalValue: Double,
    minimumValue: Double,
    isEligible: Boolean
) {
    // The background is applied before the padding, so the success colour also fills the 15 dp
    // padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.successColor)
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the text take all the width the row has left.
        Text(
            text = message, modifier = Modifier.fillMaxWidth().weight(1f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
            color = ThemeColors.surfaceDark,
        )
    }
    // Ratio is totalValue / minimumValue clamped to 0..1: 20 / 40 gives 0.5, 50 / 40 gives 1.25
    // and is clamped to 1, and a zero total with a positive minimum gives 0.
    // Each new target animates over 1000 ms from the current value.
    val progress by animateFloatAsState(
        targetValue = (totalValue.toFloat() / minimumValue.toFloat()).coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 1000)
    )

    // The indicator shows the animated value, not the raw ratio, so it moves smoothly between
    // updates. Eligibility only changes its colour, not the fill.
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(4.dp)),
        color = if (isEligible) ThemeColors.onPrimary else ThemeColors.progressTrack,
        backgroundColor = ThemeColors.progressBackground
    )
}
