/*
 * Draws a loading placeholder grid in Compose. A reusable modifier paints an endlessly moving dark
 * gradient, and each placeholder card applies it to an image square and two text bars. The grid
 * lays out a fixed number of columns and repeats the same card for every item. Each call to the
 * shimmer modifier creates its own infinite transition.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Overlays an endlessly moving gradient that serves as a loading shimmer.
 */
@Composable
fun Modifier.shimmerForeground(): Modifier {
    // Darker at both ends and lighter in the middle, so the lighter band is what appears to sweep
    // across.
    val colors = listOf(
        Color.Black.copy(alpha = 0.6f),
        Color.Black.copy(alpha = 0.2f),
        Color.Black.copy(alpha = 0.6f)
    )

    val transition = rememberInfiniteTransition()
    // The value runs linearly from -1000 to 1000 over 2000 ms, then back again, which is 1 px per
    // ms. The gradient end stays on the diagonal where x equals y, so at 500 ms it sits at (-500,
    // -500).
    val offset = transition.animateFloat(
        initialValue = -1000f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = androidx.compose.animation.core.RepeatMode.Reverse
        )
    )

    // Reading offset.value here makes the modifier recompose on every animation frame. Because the
    // background is appended with then, modifiers applied earlier in the chain, such as clip,
    // bound it.
    return this.then(
        Modifier.background(
            shape = EvolvTheme.shapes.venus,
            brush = Brush.linearGradient(
                colors = colors,
                start = Offset.Zero,
                end = Offset(offset.value, offset.value)
            )
        )
    )
}

/**
 * Padding and gaps come from the theme and do not depend on the parameters.
 */
@Composable
fun GroceryItemShimmerGrid(
    columns: Int = 3,
    spacing: Int = 12
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        contentPadding = PaddingValues(EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small)
    ) {
        addShimmerItems(spacing)
    }
}

/**
 * Adds repeatCount identical cards with no keys.
 */
private fun LazyGridScope.addShimmerItems(repeatCount: Int) {
    items(repeatCount) {
        GroceryItemShimmer()
    }
}

@Composable
fun GroceryItemShimmer() {
    Column(
        modifier = Modifier
            .padding(EvolvTheme.spacing.small)
            .width(120.dp)
            .background(
                EvolvTheme.colors.surface.secondary.color
                    .copy(alpha = 0.3f),
                EvolvTheme.shapes.venus
            ),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The border is applied before clip and size, and the shimmer after them, so the gradient
        // is clipped to the shape inside the 120 dp square. That square matches the card width.
        Box(
            modifier = Modifier
                .border(
                    width = 0.5.dp,
                    color = EvolvTheme.colors.border.medium,
                    shape = EvolvTheme.shapes.venus
                )
                .clip(EvolvTheme.shapes.venus)
                .size(120.dp)
                .shimmerForeground()
        )

        // Placeholder lines sized after the text styles they stand in for
        Box(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(EvolvTheme.typography.paragraph.medium.regular.fontSize.value.dp)
                .clip(EvolvTheme.shapes.venus)
                .shimmerForeground()
        )

        // Bar heights take the numeric font size as dp, so they do not follow the user's font
        // scaling.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(EvolvTheme.typography.heading.xSmall.fontSize.value.dp)
                .clip(EvolvTheme.shapes.venus)
                .shimmerForeground()
        )
    }
}
