/*
 * Draws a small text label on a clipped background with a radial gradient. The gradient fades from
 * the theme's badge color to transparent, centered at the top end corner for either layout
 * direction.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun VerticalTabBadge(
    modifier: Modifier = Modifier,
    label: String,
) {
    val layoutDirection = LocalLayoutDirection.current

    // In Compose gradients, a POSITIVE_INFINITY coordinate resolves to the drawn width. LTR
    // therefore centers the glow at the top-right corner and RTL at the top-left.
    val startPoint = when (layoutDirection) {
        LayoutDirection.Ltr -> Offset(Float.POSITIVE_INFINITY, 0f)
        LayoutDirection.Rtl -> Offset(0f, 0f)
    }

    Box(
        modifier = modifier
            .clip(
                EvolvTheme.shapes.earth.copy(
                    bottomStart = CornerSize(EvolvTheme.spacing.xxSmall),
                ),
            )
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(
                        EvolvTheme.colors.component.badge.new.color,
                        Color.Transparent,
                    ),
                    center = startPoint,
                    radius = 250f,
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The padding sets the badge size around the label, 10dp on each side and 1dp above and
        // below.
        Text(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 1.dp),
            text = label,
            color = EvolvTheme.colors.component.badge.new.onColor,
            style = EvolvTheme.typography.label.small,
        )
    }
}
