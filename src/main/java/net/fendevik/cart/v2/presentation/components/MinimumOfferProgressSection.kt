/*
 * Draws a message row with a progress bar below it, showing current as a fraction of target. The
 * fraction is clamped to 0..1 and animated over one second whenever it changes. The bar colour
 * depends on isMinimumOrder. The Row and the LinearProgressIndicator are emitted as siblings with
 * no wrapping container, so the caller's layout stacks them; MinimumOfferSection places them in a
 * Column.
 */
package net.fendevik.cart.v2.presentation.components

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun MinimumOfferProgressSection(message: String, target: Double, current: Double,isMinimumOrder:Boolean) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.surfaceLight)
            .padding(horizontal = 15.dp,vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the row has left, so long messages wrap inside
        // the padded row.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = ThemeColors.surfaceDark,
            fontSize = 12.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Normal,
        )
    }

    // With current 30 and target 120 the target value is 0.25; with current 150 it is 1.25,
    // clamped to 1. Changing either input animates from the currently shown value rather than
    // jumping.
    val progress = animateFloatAsState(
        targetValue =(current.toFloat() / target.toFloat()).coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 1000)
    )



    LinearProgressIndicator(
        progress = progress.value,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(4.dp)),
        color =  if (isMinimumOrder) {
            ThemeColors.onPrimary
        } else {
            ThemeColors.disabledColor
        },
        backgroundColor = ThemeColors.progressTrackColor

    )
}
