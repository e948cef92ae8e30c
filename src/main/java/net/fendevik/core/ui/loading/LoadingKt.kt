/*
 * Shows a pulsing loader of three dots, either inline or inside a blocking dialog. Each dot has
 * its own animation, started with its index. Every frame, its value becomes a rotation scaled by a
 * radius in pixels.
 */
package net.fendevik.core.ui.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.DelayedPulseAnimation
import net.fendevik.core.ui.LoadingContent

@Composable
fun Loading(
    color: Color = EvolvTheme.colors.surface.accent.value1
) {
    // onDismissRequest does nothing and both dismiss flags are off, so the dialog stays up until
    // the caller stops composing Loading.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        LoadingContent(
            color = color
        )()
    }
}

@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier,
    dotSize: Dp = EvolvTheme.iconSizes.small,
    color: Color = EvolvTheme.colors.surface.accent.value1,
    spacing: Dp = EvolvTheme.spacing.medium,
    radius: Dp = EvolvTheme.spacing.medium
) {
    // remember keeps each Animatable, starting at 0f, across recompositions, so the running
    // effects keep driving the same instances.
    val firstLoadingDotAnimations = remember { Animatable(0f) }
    val secondLoadingDotAnimations = remember { Animatable(0f) }
    val thirdLoadingDotAnimations = remember { Animatable(0f) }

    val loadingDotAnimations = listOf(
        firstLoadingDotAnimations,
        secondLoadingDotAnimations,
        thirdLoadingDotAnimations
    )

    // LaunchedEffect is keyed by the animatable, so each dot's animation starts once and restarts
    // only if that instance changes.
    loadingDotAnimations.forEachIndexed { index, animatable ->
        LaunchedEffect(animatable) {
            DelayedPulseAnimation(index, animatable)
        }
    }

    // Reading value during composition ties this composable to the animations, so it recomposes as
    // they change.
    val rotationValues = loadingDotAnimations.map { it.value }

    val radiusInPx = with(LocalDensity.current) { radius.toPx() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        rotationValues.forEach { rotation ->
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .graphicsLayer {
                        // The value is scaled by the radius in pixels and negated. For example, a
                        // value of 0.5 with an 8dp radius at density 2 gives 0.5 × 16 = 8, so
                        // rotationZ is -8.
                        rotationZ = -rotation * radiusInPx
                    }
                    .background(
                        color = color,
                        shape = CircleShape
                    )
            )
        }
    }
}
