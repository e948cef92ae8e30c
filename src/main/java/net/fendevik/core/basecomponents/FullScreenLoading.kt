/*
 * Draws a translucent overlay that fills its parent and swallows taps, with a small progress
 * spinner in the center. It is meant to sit on top of other content in a stack, so the screen
 * underneath stays faintly visible but cannot be used.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.AppColors

/**
 * Color takes Int components from 0 to 255, so the default alpha of 140 is about 55% opaque
 * (140/255 ≈ 0.55), a near-white veil.
 */
@Composable
fun FullScreenLoading(
    color: Color = Color(255, 254, 254, 140),
) {
    // With indication set to null, taps show no feedback. With no padding, the tap-absorbing area
    // is the whole box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            // No-op click keeps touches from reaching the content underneath
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
    ) {
        // Padding comes before size, so the indicator is drawn at 30dp inside a 60dp footprint,
        // and centering keeps it in the middle.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(15.dp)
                .size(30.dp),
            color = AppColors.progressColor(),
        )
    }
}
