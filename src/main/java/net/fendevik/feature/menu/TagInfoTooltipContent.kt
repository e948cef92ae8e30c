/*
 * Draws a Material 3 rich tooltip around caller-supplied content, using the theme's elevated
 * surface color and rounded shape. Width is always capped at 200 dp, and height is capped at 180
 * dp only when isPlainTag is false.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Rich tooltip body for a menu item tag.
 * @param isPlainTag when false, the tooltip height is capped as well as its width
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TooltipScope.TagInfoTooltipContent(
    content: (@Composable () -> Unit)?,
    isPlainTag: Boolean,
) {
    // A null content draws nothing, not even an empty tooltip.
    if (content == null) return
    val caretSize = DpSize(37.dp, 13.dp)
    val tooltipColors = TooltipDefaults.richTooltipColors(
        containerColor = EvolvTheme.colors.surface.elevated.color,
    )
    val tooltipShape = EvolvTheme.shapes.rounded
    // This one value sets both tonal and shadow elevation, in dp.
    val elevation = 8
    val tooltipWidth = Modifier.widthIn(max = 200.dp)
    val tooltipHeight = Modifier.heightIn(max = 180.dp)
    // For plain tags this is null, and the empty Modifier fallback leaves only the width cap.
    val heightLimit = if (!isPlainTag) tooltipHeight else null
    RichTooltip(
        modifier = tooltipWidth.then(heightLimit ?: Modifier),
        caretSize = caretSize,
        shape = tooltipShape,
        colors = tooltipColors,
        tonalElevation = elevation.dp,
        shadowElevation = elevation.dp,
        text = { content() },
    )
}
