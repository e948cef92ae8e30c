/*
 * Supplies the stepper's fixed sizes and its theme-derived shape, colors, padding and text style.
 * It also has helpers that pick a container color, elevation and leading icon and keep a value
 * within bounds. The Style enum feeds both containerColor and getStyleElevation, and LeadingType
 * only matters once the count is one or below. Theme-backed members are @Composable and must be
 * read during composition, whereas getLeadingIconRes, getStyleElevation and clampInt are plain
 * functions callable anywhere.
 */
package com.fendevik.evolv.components.stepper

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.AppDrawables
import com.fendevik.evolv.foundation.theme.EvolvTheme

object StepperProperties {

    val defaultSize = 36.dp

    val minimumSize = DpSize(0.dp, 0.dp)

    val minimumSpacing = 0.dp

    @get:Composable
    val Shape: CornerBasedShape
        get() = EvolvTheme.shapes.sun

    @get:Composable
    val IconSize: Dp
        get() = EvolvTheme.iconSizes.medium

    /**
     * Constructed afresh from the current theme on each read; borderColor and selectedIconColor
     * both use the primary content color.
     */
    @get:Composable
    val Colors: StepperColors
        get() = StepperColors(
            floatingContainerColor = EvolvTheme.colors.bg.primary.color,
            tintedContainerColor = EvolvTheme.colors.bg.secondary.color,
            selectedIconColor = EvolvTheme.colors.content.primary.color,
            unselectedIconColor = EvolvTheme.colors.content.disabled,
            transparentColor = Color.Transparent,
            borderColor = EvolvTheme.colors.content.primary.color
        )

    @get:Composable
    val TextStyle: TextStyle
        get() = EvolvTheme.typography.label.medium

    /**
     * Exhaustive over Style, so adding a Style value requires a branch here and in
     * getStyleElevation.
     */
    @Composable
    fun containerColor(style: Style): Color =
        when (style) {
            Style.Tinted -> Colors.tintedContainerColor
            Style.Floating -> Colors.floatingContainerColor
        }

    @Composable
    fun iconColor(isSelected: Boolean): Color =
        if (isSelected) {
            Colors.selectedIconColor
        } else {
            Colors.unselectedIconColor
        }

    @get:Composable
    val ButtonShape: CornerBasedShape
        get() = EvolvTheme.shapes.sun

    @get:Composable
    val ButtonContentPadding: PaddingValues
        get() = PaddingValues(
            EvolvTheme.spacing.xSmall
        )

    // With more than one item the leading icon is always the minus icon.
    fun getLeadingIconRes(count: Int, leadingType: LeadingType): Int =
        when {
            count > 1 -> AppDrawables.minus
            // Only reached for a count of 1 or less: with a count of 1 or 0, a Trash type yields
            // the trash icon and Minus yields minus.
            leadingType == LeadingType.Minus -> AppDrawables.minus
            else -> AppDrawables.trash
        }

    /**
     * Tinted sits flat with no elevation, while Floating lifts by 1 dp.
     */
    fun getStyleElevation(style: Style): Dp = when (style) {
        Style.Tinted -> 0.dp
        Style.Floating -> 1.dp
    }

    // Out-of-range values below min become min; values above max become max.
    fun clampInt(value: Int, min: Int, max: Int): Int {
        // If min exceeds max this check never passes, and the result is min for values below min
        // and max otherwise; for example, min 5, max 2 and value 3 give 5.
        if (min <= value && value <= max) return value
        // With min 2 and max 5, 1 becomes 2, 7 becomes 5, and -3 becomes 2.
        return if (value < min) min else max
    }

    class StepperColors(
        val floatingContainerColor: Color,
        val tintedContainerColor: Color,
        val selectedIconColor: Color,
        val unselectedIconColor: Color,
        private val transparentColor: Color,
        val borderColor: Color
    )

    enum class LeadingType {
        Minus, Trash
    }

    enum class Style {
        Tinted, Floating
    }

}
