/*
 * Gathers the design tokens a banner reads (colors, border widths, shape, icon size, text styles,
 * padding and line limits) and picks them by the banner's Type and Size. Color lookup takes two
 * steps: the colors getter builds a BannerColors from EvolvTheme, then a Type extension picks that
 * type's field from it. The extensions are members of this object, so callers need the object in
 * scope, for example through with(BannerProperties). Tokens read from EvolvTheme have composable
 * getters and can only be read during composition, while the border widths and line limits are
 * plain values usable anywhere.
 */
package com.fendevik.evolv.components.banner

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.AppDrawables
import com.fendevik.evolv.foundation.theme.EvolvTheme

object BannerProperties {

    /**
     * The border widths are fixed dp values rather than theme tokens, so they stay the same under
     * any EvolvTheme.
     */
    private val ThickBorderWidth = 1.5.dp
    private val ThinBorderWidth = 0.5.dp

    /**
     * Holds four colors (container, border, divider and content) for each of the four Type values,
     * and each Type extension below reads one of them.
     */
    class BannerColors(
        val naturalContainerColor: Color,
        val naturalBorderColor: Color,
        val naturalDividerColor: Color,
        val naturalContentColor: Color,
        val negativeContainerColor: Color,
        val negativeBorderColor: Color,
        val negativeDividerColor: Color,
        val negativeContentColor: Color,
        val positiveContainerColor: Color,
        val positiveBorderColor: Color,
        val positiveDividerColor: Color,
        val positiveContentColor: Color,
        val warningContainerColor: Color,
        val warningBorderColor: Color,
        val warningDividerColor: Color,
        val warningContentColor: Color,
    )

    enum class Type { Natural, Negative, Positive, Warning }

    enum class Size { Regular, Large }

    // ─── Token Accessors ────────────────────────────────────────────

    @Composable
    fun Type.borderColor(): Color = when (this) {
        Type.Negative -> colors.negativeBorderColor
        Type.Natural  -> colors.naturalBorderColor
        Type.Positive -> colors.positiveBorderColor
        Type.Warning  -> colors.warningBorderColor
    }

    @Composable
    fun Type.containerColor(): Color = when (this) {
        Type.Natural  -> colors.naturalContainerColor
        Type.Negative -> colors.negativeContainerColor
        Type.Positive -> colors.positiveContainerColor
        Type.Warning  -> colors.warningContainerColor
    }


    @get:Composable
    val verticalPadding: Dp
        get() = EvolvTheme.spacing.medium

    /**
     * Large banners allow one more title line but one fewer body line than Regular: Regular gets 2
     * title and 4 body lines, Large gets 3 and 3.
     */
    fun Size.titleLinesFor() = when (this) {
        Size.Regular -> 2
        Size.Large   -> 3
    }

    fun Size.bodyLinesFor() = when (this) {
        Size.Regular -> 4
        Size.Large   -> 3
    }

    fun Type.iconResFor() = when (this) {
        Type.Natural  -> AppDrawables.natural
        Type.Negative -> AppDrawables.negative
        Type.Positive -> AppDrawables.positive
        Type.Warning  -> AppDrawables.warning
    }


    val shape: CornerBasedShape
        @Composable get() = EvolvTheme.shapes.venus

    val iconSize: Dp
        @Composable get() = EvolvTheme.iconSizes.medium

    val thinBorderWidth: Dp
        get() = ThinBorderWidth

    val thickBorderWidth: Dp
        get() = ThickBorderWidth

    val headlineTextStyle: TextStyle
        @Composable get() = EvolvTheme.typography.paragraph.medium.emphasized

    val paragraphTextStyle: TextStyle
        @Composable get() = EvolvTheme.typography.paragraph.small.regular

    @Composable
    fun Type.contentColor(): Color = when (this) {
        Type.Natural  -> colors.naturalContentColor
        Type.Negative -> colors.negativeContentColor
        Type.Positive -> colors.positiveContentColor
        Type.Warning  -> colors.warningContentColor
    }

    @Composable
    fun Type.dividerColor(): Color = when (this) {
        Type.Natural  -> colors.naturalDividerColor
        Type.Negative -> colors.negativeDividerColor
        Type.Positive -> colors.positiveDividerColor
        Type.Warning  -> colors.warningDividerColor
    }

    /**
     * Natural banners use the secondary background, with the base border color for both border and
     * divider. Negative, Positive and Warning fill with their surface onColor and use the surface
     * color for border, divider and content alike.
     */
    val colors: BannerColors
        @Composable get() = BannerColors(
            naturalContainerColor = EvolvTheme.colors.bg.secondary.color,
            naturalBorderColor = EvolvTheme.colors.border.base,
            naturalDividerColor = EvolvTheme.colors.border.base,
            naturalContentColor = EvolvTheme.colors.content.primary.color,
            negativeContainerColor = EvolvTheme.colors.surface.negative.onColor,
            negativeBorderColor = EvolvTheme.colors.surface.negative.color,
            negativeDividerColor = EvolvTheme.colors.surface.negative.color,
            negativeContentColor = EvolvTheme.colors.surface.negative.color,
            positiveContainerColor = EvolvTheme.colors.surface.positive.onColor,
            positiveBorderColor = EvolvTheme.colors.surface.positive.color,
            positiveDividerColor = EvolvTheme.colors.surface.positive.color,
            positiveContentColor = EvolvTheme.colors.surface.positive.color,
            warningContainerColor = EvolvTheme.colors.surface.warning.onColor,
            warningBorderColor = EvolvTheme.colors.surface.warning.color,
            warningDividerColor = EvolvTheme.colors.surface.warning.color,
            warningContentColor = EvolvTheme.colors.surface.warning.color,
        )

}
