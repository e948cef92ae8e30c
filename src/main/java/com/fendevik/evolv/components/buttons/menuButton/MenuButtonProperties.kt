package com.fendevik.evolv.components.buttons.menuButton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.A0
import androidx.compose.ui.text.Q
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.j
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Defines static properties and token-based styles for [MenuButton].
 */
internal object MenuButtonProperties {

    class MenuButtonColors(
        val enabledContainerColor: A0,
        val disabledContainerColor: A0,
        val enabledContentColor: A0,
        val disabledContentColor: A0
    )

    // Static Dimensions
    val zeroSize = j.b(0.dp, 0.dp)
    val borderWidth = 2.dp
    val iconSize = 28.dp

    // Typography Tokens

    val LabelTextStyle: Q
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
         * Built anew from the current EvolvTheme on each read, so it can only be read inside
         * composition.
         */
        @Composable
        get() = MenuButtonColors(
            enabledContainerColor = EvolvTheme.colors.surface.container.base,
            disabledContainerColor = EvolvTheme.colors.surface.container.base,
            enabledContentColor = EvolvTheme.colors.interactive.primary.base,
            disabledContentColor = EvolvTheme.colors.interactive.disabled

        )

    @Composable
    fun containerColor(enabled: Boolean): A0 {
        // Both branches currently read the same theme token, so enabled does not change the
        // container. The separate slots let the two diverge later.
        return if (enabled) Colors.enabledContainerColor else Colors.disabledContainerColor
    }

    @Composable
    fun contentColor(enabled: Boolean, selected: Boolean): A0 {
        return if (enabled) {
            // A selected, enabled item uses A0.b.h() instead of the theme content color. When
            // disabled, selected is ignored.
            if (selected) A0.b.h() else Colors.enabledContentColor
        } else {
            Colors.disabledContentColor
        }
    }
}
