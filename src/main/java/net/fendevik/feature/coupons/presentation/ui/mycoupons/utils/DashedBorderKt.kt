/*
 * Adds a Compose modifier that outlines its content with a dashed rounded rectangle drawn behind
 * it, converting the dp arguments to pixels with the current density.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

 fun Modifier.dashedBorder(width : Dp, color : Color, length : Dp): Modifier = composed {
    val density = LocalDensity.current
    val widthInPx = with(density){width.toPx()}
    val lineInPx = with(density){length.toPx()}
    return@composed then(Modifier.drawWithCache {
        onDrawBehind {
            // The dash pattern is fixed at 20 px drawn, 20 px skipped, whatever the density.
            val stroke = Stroke(width = widthInPx, pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 20f), 0f))
            // The length argument sets the corner radius; for example, 8.dp at density 2 gives 16
            // px corners.
            drawRoundRect(color = color, cornerRadius = CornerRadius(lineInPx), style = stroke)
        }
    })
}
