/*
 * Draws a full-width, one-dp dashed horizontal line in the given colour, vertically centred in its
 * canvas.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

@Composable
fun DashedHorizontalLine(
    color: Color = Color.Black,
) {
    // No height modifier is set, so the canvas height comes from the parent constraints, and the
    // line is drawn at half of that measured height.
    Canvas(modifier = Modifier
        .fillMaxWidth()
    ) {
        val width = this.size.width
        val height = this.size.height
        drawLine(
            color = color,
            start = Offset(x = 0f, y = height / 2),
            end = Offset(x = width, y = height / 2),
            strokeWidth = 1.dp.toPx(),
            cap = StrokeCap.Round, //butt => sharp ends, //round => with half circe //square => with corner
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 5f), 0f)
        )
    }
}
