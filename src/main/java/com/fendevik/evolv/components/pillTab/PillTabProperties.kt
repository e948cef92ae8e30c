/*
 * Supplies the theme-derived styling that PillTab reads. Every value is a @Composable getter that
 * reads EvolvTheme on each access, so it must be read during composition and it follows theme
 * changes. containerColor and contentColor choose between entries of Colors based on the selection
 * state.
 */
package com.fendevik.evolv.components.pillTab

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

object PillTabProperties {
    val LabelStyle: TextStyle
        @Composable
        get() = EvolvTheme.typography.label.medium

    val ItemSpacing: Dp
        @Composable
        get() = EvolvTheme.spacing.xSmall

    /**
     * Medium horizontal and small vertical spacing surround the whole row content, inside the
     * clipped pill.
     */
    val ContentPadding: PaddingValues
        @Composable
        get() = PaddingValues(
            horizontal = EvolvTheme.spacing.medium,
            vertical = EvolvTheme.spacing.small,
        )

    val Shape: CornerBasedShape
        @Composable
        get() = EvolvTheme.shapes.sun

    val IconSize: Dp
        @Composable
        get() = EvolvTheme.iconSizes.small

    /**
     * Builds a fresh PillTabColors through the Colors getter on each call. For example, true
     * returns the surface accent value2 colour and false returns the secondary background colour.
     */
    @Composable
    fun containerColor(isSelected: Boolean): Color =
        if (isSelected) {
            this.Colors.selectedContainerColor
        } else {
            this.Colors.containerColor
        }

    /**
     * Likewise, true returns the accent primary content colour and false returns the primary
     * content colour.
     */
    @Composable
    fun contentColor(isSelected: Boolean): Color =
        if (isSelected) {
            this.Colors.selectedContentColor
        } else {
            this.Colors.contentColor
        }

    val Colors: PillTabColors
        @Composable
        get() = PillTabColors(
            containerColor = EvolvTheme.colors.bg.secondary.color,
            contentColor = EvolvTheme.colors.content.primary.color,
            selectedContainerColor = EvolvTheme.colors.surface.accent.value2,
            selectedContentColor = EvolvTheme.colors.content.accent.primary,
        )

    /**
     * A plain class rather than a data class, so two instances holding equal colours are not equal
     * under ==.
     */
    class PillTabColors(
        val containerColor: Color,
        val contentColor: Color,
        val selectedContainerColor: Color,
        val selectedContentColor: Color,
    )
}
