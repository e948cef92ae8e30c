/*
 * Resolves the search field's styling from the Evolv theme: colors, border, padding, elevation,
 * icon size, spacing, shape and text style. Colors and Elevation are rebuilt on each composable
 * read. Extension functions on Style and Size pick values through exhaustive when branches. In
 * each of the three color functions, the disabled state takes priority over style or focus.
 * isSearchActive is plain logic and needs no composition.
 */
package com.fendevik.evolv.components.search

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

object SearchProperties {

    /**
     * Fixed Dp values rather than theme tokens; elevation() converts them to pixels.
     */
    @get:Composable
    private val Elevation: SearchElevation
        get() = SearchElevation(
            defaultElevation = 2.dp,
            solidElevation = 0.dp
        )

    /**
     * A disabled field gets disabledColor for both styles. When enabled, Default's border matches
     * its own container color (bg.secondary), so no separate edge shows; Solid draws the base
     * border color.
     */
    @Composable
    internal fun Style.borderColor(enabled: Boolean): Color =
        if (enabled) {
            when (this) {
                Style.Default -> Colors.defaultBorderColor
                Style.Solid -> Colors.solidBorderColor
            }
        } else {
            Colors.disabledColor
        }

    @get:Composable
    internal val borderThickness: Dp
        get() = 0.5.dp

    // Active only while focused, and either forced or holding non-blank text.
    internal fun isSearchActive(focused: Boolean, forceActive: Boolean, value: String): Boolean =
        focused && (forceActive || value.isNotBlank())

    /**
     * Default sits on the secondary background and Solid on the primary one. Disabled replaces
     * both with the same disabledColor that the border uses.
     */
    @Composable
    internal fun Style.containerColor(enabled: Boolean): Color =
        if (enabled) {
            when (this) {
                Style.Default -> Colors.defaultContainerColor
                Style.Solid -> Colors.solidContainerColor
            }
        } else {
            Colors.disabledColor
        }

    /**
     * Enabled is checked before focus, so a focused but disabled field still gets
     * disabledContentColor.
     */
    @Composable
    internal fun contentColor(enabled: Boolean, focused: Boolean): Color =
        if (!enabled) {
            Colors.disabledContentColor
        } else {
            if (focused) {
                Colors.focusedContentColor
            } else {
                Colors.unfocusedContentColor
            }
        }

    /**
     * Regular uses large horizontal and medium vertical spacing; Small uses medium and small.
     */
    @Composable
    internal fun Size.contentPadding(): PaddingValues = when (this) {
        Size.Regular -> PaddingValues(
            horizontal = EvolvTheme.spacing.large,
            vertical = EvolvTheme.spacing.medium
        )

        Size.Small -> PaddingValues(
            horizontal = EvolvTheme.spacing.medium,
            vertical = EvolvTheme.spacing.small
        )
    }

    /**
     * Returns pixels, not Dp, converting through LocalDensity. For example, Default's 2.dp at
     * density 2.0 gives 4f, and Solid's 0.dp gives 0f at any density.
     */
    @Composable
    internal fun Style.elevation(): Float = with(LocalDensity.current) {
        when (this@elevation) {
            Style.Default -> Elevation.defaultElevation.toPx()
            Style.Solid -> Elevation.solidElevation.toPx()
        }
    }

    @get:Composable
    internal val IconSize: Dp
        get() = EvolvTheme.iconSizes.medium

    @get:Composable
    internal val ItemSpacing: Dp
        get() = EvolvTheme.spacing.small

    @get:Composable
    internal val Shape: CornerBasedShape
        get() = EvolvTheme.shapes.sun

    @get:Composable
    internal val TextStyle: TextStyle
        get() = EvolvTheme.typography.paragraph.medium.regular

    /**
     * Arguments are named, so their order need not match the class. placeholderColor uses the same
     * token as focusedContentColor.
     */
    @get:Composable
    internal val Colors: SearchColors
        get() = SearchColors(
            defaultContainerColor = EvolvTheme.colors.bg.secondary.color,
            disabledColor = EvolvTheme.colors.surface.disabled,
            solidContainerColor = EvolvTheme.colors.bg.primary.color,
            defaultBorderColor = EvolvTheme.colors.bg.secondary.color,
            solidBorderColor = EvolvTheme.colors.border.base,
            unfocusedContentColor = EvolvTheme.colors.content.secondary.color,
            focusedContentColor = EvolvTheme.colors.content.primary.color,
            disabledContentColor = EvolvTheme.colors.content.disabled,
            placeholderColor = EvolvTheme.colors.content.primary.color
        )

    enum class Size {
        Regular, Small
    }

    internal class SearchColors(
        val defaultContainerColor: Color,
        val disabledColor: Color,
        val solidContainerColor: Color,
        val defaultBorderColor: Color,
        val solidBorderColor: Color,
        val unfocusedContentColor: Color,
        val focusedContentColor: Color,
        val disabledContentColor: Color,
        val placeholderColor: Color
    )

    internal class SearchElevation(val defaultElevation: Dp, val solidElevation: Dp)

    enum class Style {
        Default, Solid
    }
}
