/*
 * Two wrappers around Material 3's LinearProgressIndicator. They share the same defaults: the
 * theme's border color for the track, outlineVariant for the fill, a 4 dp gap and the default
 * linear stroke cap.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.border

/** A bar filled to [progress] (0 to 1) in [color] over [trackColor]. */
@Composable
fun PikLinearProgress(
    modifier: Modifier = Modifier,
    trackColor: Color = MaterialTheme.colorScheme.border,
    color: Color = MaterialTheme.colorScheme.outlineVariant,
    gapSize: Dp = 4.dp,
    progress: Float = 0f,
) {
    // The fraction is passed as a lambda that the indicator reads when it draws. For example,
    // 0.25f fills a quarter of the track.
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
        gapSize = gapSize,
    )
}

/** The same bar, running without end: it marks the step in progress. */
@Composable
fun PikCircularProgress(
    modifier: Modifier = Modifier,
    trackColor: Color = MaterialTheme.colorScheme.border,
    color: Color = MaterialTheme.colorScheme.outlineVariant,
    gapSize: Dp = 4.dp,
) {
    // No progress is passed here, so the indeterminate overload is used: the fill keeps moving
    // along the track and no fraction is shown.
    LinearProgressIndicator(
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
        gapSize = gapSize,
    )
}
