/*
 * Supplies MenuButton's styling: fixed sizes as plain Dp values, and text style, spacing, padding
 * and colors through @Composable getters that read EvolvTheme, so those getters can be read only
 * during composition. The colors are put into a MenuButtonColors each time the private Colors
 * getter is read. containerColor and contentColor pick one of its fields from the enabled and
 * selected flags.
 */
package com.fendevik.evolv.components.buttons.menuButton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Defines static properties and token-based styles for [MenuButton].
 */
internal object MenuButtonProperties {

    /**
     * Holds one container color and one content color for each enabled state. There is no separate
     * selected color, because contentColor handles selection on its own.
     */
    class MenuButtonColors(
        val enabledContainerColor: Color,
        val disabledContainerColor: Color,
        val enabledContentColor: Color,
        val disabledContentColor: Color
    )

    // Static Dimensions
    val zeroSize = DpSize(0.dp, 0.dp)
    val borderWidth = 2.dp
    val iconSize = 28.dp

    // Typography Tokens

    val LabelTextStyle: TextStyle
        @Composable
        get() = EvolvTheme.typography.label.medium

    // Dimension Tokens

    val TrailingIconSize
        @Composable
        get() = EvolvTheme.iconSizes.small

    val ItemSpacing
        @Composable
        get() = EvolvTheme.spacing.small

    val ContentPadding: PaddingValues
        @Composable
        get() = PaddingValues(
            horizontal = EvolvTheme.spacing.medium,
            vertical = EvolvTheme.spacing.small
        )

    // Color Tokens
    private val Colors: MenuButtonColors
        /**
         * A new instance is built from the current theme on each access, so a theme change shows
         * up at the next recomposition. Each call to the color functions reads it once, in the
         * branch that is taken.
         */
        @Composable
        get() = MenuButtonColors(
            enabledContainerColor = EvolvTheme.colors.surface.primary.color,
            disabledContainerColor = EvolvTheme.colors.surface.primary.color,
            enabledContentColor = EvolvTheme.colors.content.primary.color,
            disabledContentColor = EvolvTheme.colors.content.disabled

        )

    @Composable
    fun containerColor(enabled: Boolean): Color {
        // Both fields are set to the same surface token, so containerColor(true) and
        // containerColor(false) return equal colors under any theme.
        return if (enabled) Colors.enabledContainerColor else Colors.disabledContainerColor
    }

    @Composable
    fun contentColor(enabled: Boolean, selected: Boolean): Color {
        return if (enabled) {
            // A selected, enabled item uses Color.Unspecified instead of the theme content color. When
            // disabled, selected is ignored.
            if (selected) Color.Unspecified else Colors.enabledContentColor
        } else {
            Colors.disabledContentColor
        }
    }
}
