/*
 * Draws a square checkbox with a label. The box fills with contentColor when enabled and
 * containerColor otherwise, animating between them, and slides in a checkmark while enabled.
 * Toggling reports the new value through onValueChange, so the caller holds the state and must
 * pass it back as enabled. Tapping the underlined label calls onClick instead and does not toggle.
 */
package net.fendevik.core.ui.extensions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.CheckmarkIconContent

@Composable
internal fun RoundedCornerCheckbox(
    label: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    size: Float = 24f,
    contentColor: Color = EvolvTheme.colors.surface.accent.value1,
    containerColor: Color = EvolvTheme.colors.surface.primary.color,
    borderColor: Color = EvolvTheme.colors.border.base,
    shape: Shape = EvolvTheme.shapes.earth,
    onValueChange: (Boolean) -> Unit,
    onClick: () -> Unit = {},
) {
    // Animates the fill on each change of enabled; the checkmark is tinted containerColor so it
    // contrasts with the checked fill.
    val backgroundColor by animateColorAsState(
        targetValue = if (enabled) contentColor else containerColor,
        label = "",
    )

    val density = LocalDensity.current

    // Remembered so the same interaction source lasts across recompositions; with indication null,
    // no ripple is shown on toggle.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // The 48dp minimum width applies to the whole row, not to the box.
    Row(
        modifier = modifier.defaultMinSize(minWidth = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // size is read as dp, so the default 24 gives a 24dp box; the border is applied after the
        // background so it draws over the fill.
        Box(
            modifier = Modifier
                .size(size.dp)
                .toggleable(
                    value = enabled,
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Checkbox,
                    onValueChange = onValueChange,
                )
                .background(backgroundColor, shape)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = shape,
                ),
            contentAlignment = Alignment.Center,
        ) {

            // The checkmark slides and expands horizontally over 500 ms and only fades on exit;
            // with size 24 the slide starts at -12dp in pixels, e.g. -36 px at density 3, half a
            // box to the left.
            androidx.compose.animation.AnimatedVisibility(
                visible = enabled,
                enter = slideInHorizontally(
                    animationSpec = tween(500),
                    initialOffsetX = { size.pxToDp(density) },
                ) +
                    expandHorizontally(
                        animationSpec = tween(500),
                        expandFrom = Alignment.Start,
                    ),
                exit = fadeOut(),
            ) {
                CheckmarkIconContent(
                    tint = containerColor,
                )
            }
        }

        // The label has its own click handler, so it never changes the checked state.
        Text(
            text = label,
            modifier = Modifier
                .padding(start = EvolvTheme.spacing.small)
                .underline(EvolvTheme.colors.content.primary.color)
                .clickable(onClick = onClick),
            style = EvolvTheme.typography.paragraph.medium.regular.copy(
                color = EvolvTheme.colors.content.primary.color,
            ),
        )
    }
}

// Converts half of this size (in dp) to a negative pixel offset
private fun Float.pxToDp(density: Density) = with(density) { (this@pxToDp * -0.5).dp.roundToPx() }
