/*
 * Adds an underline modifier that draws a line of the given color and thickness along the bottom
 * edge, behind the content.
 */
package net.fendevik.core.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The line is centred on y = height, so half its stroke extends below the bounds.
 */
private fun DrawScope.drawUnderlineLine(
    thickness: Dp,
    color: Color,
) = drawLine(
    color = color,
    start = Offset(x = 0f, y = size.height),
    end = Offset(x = size.width, y = size.height),
    strokeWidth = thickness.toPx(),
)

/**
 * The draw lambda is remembered, keyed on thickness and color, so drawBehind keeps one instance
 * until either changes.
 */
@Composable
fun Modifier.underline(
    color: Color,
    thickness: Dp = 1.dp,
): Modifier = this.drawBehind(
    remember<DrawScope.() -> Unit>(thickness, color) {
        { drawUnderlineLine(thickness, color) }
    },
)
