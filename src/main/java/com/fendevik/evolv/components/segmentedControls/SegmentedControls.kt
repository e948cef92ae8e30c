/*
 * Draws a row of icon controls on a rounded container, with an indicator that slides under the
 * selected one. SegmentedControls keeps the selected index as an animated float and animates it
 * whenever selectedIndex changes. It multiplies that float by the pixel distance between
 * neighbouring controls to place the Indicator, and lays the caller's Control items over it in a
 * Row. Each Control fades its icon tint between selected and unselected colours and only reports
 * clicks, so the caller must pass the new index back in.
 */
package com.fendevik.evolv.components.segmentedControls

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.withSurface
import kotlinx.coroutines.launch

@Composable
fun SegmentedControls(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // Starts at the first selectedIndex, so the indicator appears in place without animating, and
    // remember keeps it across recompositions.
    val targetOffset = remember { Animatable(selectedIndex.toFloat()) }
    val scope = rememberCoroutineScope()
    // Runs again on each new selectedIndex, and a new animateTo interrupts a running one, so quick
    // changes glide on from the current position.
    LaunchedEffect(selectedIndex) {
        scope.launch {
            targetOffset.animateTo(selectedIndex.toFloat(), SegmentedControlsProperties.positionSpec)
        }
    }
    Box(
        modifier
            .clip(SegmentedControlsProperties.Shape)
            .background(SegmentedControlsProperties.Colors.containerColor)
            .padding(SegmentedControlsProperties.ContainerContentPadding)
    ) {
        val density = LocalDensity.current
        // Horizontal distance in px between two neighbouring controls
        val controlsOffset =
            with(density) {
                // For example, an indicator 40dp wide and 8dp spacing at density 2 give 96px, so
                // index 2 settles at offsetX 192.
                SegmentedControlsProperties.indicatorSize.width.toPx() +
                    SegmentedControlsProperties.ControlsItemSpacing.toPx()
            }
        // The value is fractional while animating, which moves the indicator smoothly between
        // positions rather than jumping.
        val offsetX = controlsOffset * targetOffset.value
        // Declared before the Row so the Box draws the indicator beneath the icons.
        Indicator(modifier = Modifier.offset { IntOffset(offsetX.toInt(), 0) })
        // Aligned to the start so that index 0 lines up with the indicator at offset 0.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(SegmentedControlsProperties.ControlsItemSpacing),
            content = content
        )
    }
}

@Composable
fun Control(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter,
) {
    val iconColor by animateColorAsState(
        targetValue = SegmentedControlsProperties.iconColor(selected),
        animationSpec = SegmentedControlsProperties.colorSpec,
        label = "icon animation"
    )
    Box(
        modifier = modifier
            .size(SegmentedControlsProperties.controlSize)
            .clickable(interactionSource = null, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, iconColor)
    }
}

@Composable
private fun Icon(painter: Painter, tint: Color) {
    // The named arguments pick the imported foundation Icon rather than this two-parameter
    // function, and every control gets the same description.
    Icon(
        painter = painter,
        contentDescription = "Control icon",
        modifier = Modifier.size(SegmentedControlsProperties.iconSize),
        tint = tint,
    )
}

@Composable
private fun Indicator(modifier: Modifier) {
    val density = LocalDensity.current
    // Converted to pixels here because withSurface is given the elevation as a float in px.
    val elevation = with(density) { SegmentedControlsProperties.ControlElevation.toPx() }
    val shape = SegmentedControlsProperties.IndicatorShape
    val indicatorColor = SegmentedControlsProperties.Colors.indicatorColor
    Box(
        modifier
            .size(SegmentedControlsProperties.indicatorSize)
            .withSurface(shape, indicatorColor, null, elevation)
    )
}
