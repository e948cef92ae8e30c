/*
 * Draws the given text as a full-width, center-aligned subtitle in 12 sp normal weight, inset 30
 * dp at the start with 12 dp below it; subtitleLambda in DeliverHereComposableSingletons calls it
 * with its AnimatedContent scope.
 */
package net.fendevik.address.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

internal object TargetCountSubtitleLambda {
    @Composable
    fun renderSubtitle(
        animatedContentScope: AnimatedContentScope,
        targetCount: String
    ) {
        // fillMaxWidth comes after the padding, so the text is centered within the width left
        // after the 30 dp start inset and sits right of the parent's middle.
        Text(
            text = targetCount,
            modifier = Modifier
                .padding(start = 30.dp, bottom = 12.dp)
                .fillMaxWidth(),
            color = ThemeColors.onPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Center
        )
    }
}
