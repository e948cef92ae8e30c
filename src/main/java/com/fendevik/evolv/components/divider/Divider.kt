/*
 * Draws a horizontal rule with a Canvas that fills the available width and is exactly as tall as
 * the requested thickness. The public composable sizes the Canvas, and the private DrawScope
 * extension draws one line across it.
 */
package com.fendevik.evolv.components.divider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Draws a full-width horizontal line with the given [thickness] and [color].
 */
@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = EvolvTheme.colors.border.base
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness),
        onDraw = { drawDivider(thickness, color) }
    )
}

private fun DrawScope.drawDivider(
    thickness: Dp,
    color: Color
) {
    val strokeWidth = thickness.toPx()
    // The stroke is centred on y, so half the thickness keeps the line inside the canvas. For
    // example, 1.dp at density 2 gives a 2px stroke at y = 1px, covering 0 to 2px.
    val y = thickness.toPx() / 2
    // The line runs from x = 0 to the measured canvas width, so the fillMaxWidth set by the caller
    // decides how long it is.
    drawLine(
        start = Offset(x = 0f, y = y),
        end = Offset(x = size.width, y = y),
        color = color,
        strokeWidth = strokeWidth
    )
}
