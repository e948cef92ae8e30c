/*
 * Centralizes the segmented control's dimensions, animation springs and theme-derived spacing,
 * shapes and colors so the component reads them from one place. Fixed values are plain properties
 * usable anywhere, while values taken from EvolvTheme sit behind @Composable getters and can only
 * be read during composition. The two springs share damping and stiffness, so the indicator's
 * movement and its color change settle together.
 */
package com.fendevik.evolv.components.segmentedControls

import androidx.compose.animation.core.spring
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

object SegmentedControlsProperties {

    /**
     * Same 36 by 28 dp as indicatorSize below; changing one without the other makes the indicator
     * and the controls differ in size.
     */
    val controlSize = DpSize(36.dp, 28.dp)

    val indicatorSize = DpSize(36.dp, 28.dp)

    val positionSpec = spring<Float>(
        dampingRatio = 0.75f,
        stiffness = 200f
    )

    val colorSpec = spring<Color>(
        dampingRatio = 0.75f,
        stiffness = 200f
    )

    /**
     * Returns a constant, yet is marked composable like the theme-based values, so it too can only
     * be read during composition.
     */
    @get:Composable
    val ControlElevation: Dp
        get() = 2.dp

    @get:Composable
    val iconSize: Dp
        get() = EvolvTheme.iconSizes.medium

    @get:Composable
    val ContainerContentPadding: Dp
        get() = EvolvTheme.spacing.xxSmall

    @get:Composable
    val ControlsItemSpacing: Dp
        get() = EvolvTheme.spacing.xSmall

    @get:Composable
    val IndicatorShape: CornerBasedShape
        get() = EvolvTheme.shapes.sun

    @get:Composable
    val Shape: CornerBasedShape
        get() = EvolvTheme.shapes.sun

    /**
     * Builds a new SegmentedControlsColors on every read, so callers such as iconColor get the
     * current theme's colors.
     */
    @get:Composable
    val Colors: SegmentedControlsColors
        get() = SegmentedControlsColors(
            containerColor = EvolvTheme.colors.bg.secondary.color,
            indicatorColor = EvolvTheme.colors.bg.primary.color,
            unselectedIconColor = EvolvTheme.colors.content.secondary.color,
            selectedIconColor = EvolvTheme.colors.content.primary.color
        )

    @Composable
    fun iconColor(isSelected: Boolean): Color =
        if (isSelected) Colors.selectedIconColor else Colors.unselectedIconColor

    class SegmentedControlsColors(
        val containerColor: Color,
        val indicatorColor: Color,
        val unselectedIconColor: Color,
        val selectedIconColor: Color
    )

}
