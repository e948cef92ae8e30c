package com.zenrara.core.designSystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.StringResources
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing

/**
 * Displays a loading indicator with a message intended for inline use
 * inside lists or other composables.
 *
 * Shows a [com.zenrara.core.designSystem.components.PikLoadingIndicator] above a loading
 * message, both centered horizontally.
 *
 * @param modifier Optional [Modifier] for customizing the container.
 */
@Composable
fun ListLoadingIndicator(modifier: Modifier = Modifier) {
    // Same contentPadding as ListErrorIndicator, so loading and error rows line up when one
    // replaces the other.
    val padding: Dp = MaterialTheme.spacing.contentPadding

    // 8.dp between spinner and message, tighter than the 16.dp gap in the error layout.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No size modifier, so the spinner keeps the default size of CircularProgressIndicator.
        PikLoadingIndicator()
        Text(
            text = stringResource(StringResources.loadingMessage),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * A circular loading indicator with custom styling options.
 *
 * Displays a circular progress indicator with configurable colors and stroke width.
 *
 * @param modifier Optional [Modifier] for layout customization.
 * @param trackColor Color of the track behind the indicator. Defaults to theme border.
 * @param color Color of the progress indicator. Defaults to theme surface variant.
 * @param strokeWidth Width of the progress indicator's stroke. Defaults to 3.dp.
 */
@Composable
fun PikLoadingIndicator(
    modifier: Modifier = Modifier,
    trackColor: Color = MaterialTheme.colorScheme.border,
    color: Color = MaterialTheme.colorScheme.surfaceVariant,
    strokeWidth: Dp = 3.dp,
) {
    // No progress value is passed, so this is the indeterminate form and spins continuously; Round
    // caps draw the arc ends rounded over the track.
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * Full-screen loading indicator with centered progress indicator.
 *
 * @param backgroundColor Background color of the loading screen.
 */
@Composable
fun ShowLoadingIndicator(
    backgroundColor: Color = Color.White
) {
    // background comes after fillMaxSize, so it paints the whole screen area, not only the
    // spinner's bounds.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the default colors and stroke width; backgroundColor applies only to the
        // surrounding Column.
        PikLoadingIndicator()
    }
}
