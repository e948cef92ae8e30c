/*
 * Maps the Size and Style enums to button metrics and colors. Size extensions read spacing, icon
 * sizes and typography from EvolvTheme, which is why they must be called during composition;
 * touchTargetSize returns fixed values and needs no composition. Style picks a default color set
 * and an elevation from ButtonDefaults. ButtonColors resolves each color from an enabled flag, and
 * copy seeds a builder from an existing set, applies overrides and builds a new instance.
 */
package com.fendevik.evolv.components.buttons.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

object ButtonProperties {
    /**
     * The getter runs on every read, so it follows the current theme; all three sizes share this
     * horizontal padding.
     */
    private val HorizontalPadding @Composable get() = EvolvTheme.spacing.large

    @Composable
    fun Size.contentPadding(): PaddingValues {
        return when (this) {
            // Large uses a fixed 18.dp vertical padding, while the other sizes take theme spacing.
            Size.Large -> PaddingValues(horizontal = HorizontalPadding, vertical = 18.dp)
            Size.Medium -> PaddingValues(horizontal = HorizontalPadding, vertical = EvolvTheme.spacing.medium)
            Size.Small -> PaddingValues(horizontal = HorizontalPadding, vertical = EvolvTheme.spacing.small)
        }
    }

    @Composable
    fun defaultButtonColors(style: Style): ButtonColors =
        when (style) {
            Style.Primary -> {
                ButtonDefaults.primaryButtonColors()
            }

            Style.Secondary -> {
                ButtonDefaults.secondaryButtonColors()

            }

            Style.OnMaterial -> {
                ButtonDefaults.onMaterialButtonColors()
            }

            Style.Tertiary -> {
                ButtonDefaults.tertiaryButtonColors()
            }
        }

    @Composable
    fun Style.elevation(enabled: Boolean): Dp {
        return when (this) {
            // Each branch asks a different ButtonDefaults object for elevationFor, passing the
            // enabled flag through.
            Style.Primary -> ButtonDefaults.noBorder().elevationFor(enabled)
            Style.Secondary -> ButtonDefaults.secondaryBorder().elevationFor(enabled)
            Style.OnMaterial -> ButtonDefaults.outlinedBorder().elevationFor(enabled)
            Style.Tertiary -> ButtonDefaults.primaryBorder().elevationFor(enabled)
        }
    }

    /**
     * Because this is a composable getter, the shape comes from the current theme on every read.
     */
    val Shape: CornerBasedShape @Composable get() = EvolvTheme.shapes.sun

    @Composable
    fun Size.iconSize(): Dp {
        return when (this) {
            Size.Large -> EvolvTheme.iconSizes.medium
            Size.Medium -> EvolvTheme.iconSizes.medium
            Size.Small -> EvolvTheme.iconSizes.small
        }
    }

    @Composable
    fun Size.itemSpacing(): Dp {
        return when (this) {
            Size.Large -> EvolvTheme.spacing.medium
            Size.Medium -> EvolvTheme.spacing.medium
            Size.Small -> EvolvTheme.spacing.small
        }
    }

    @Composable
    fun Size.labelStyle(): TextStyle {
        return when (this) {
            Size.Large -> EvolvTheme.typography.label.large
            Size.Medium -> EvolvTheme.typography.label.large
            Size.Small -> EvolvTheme.typography.label.small
        }
    }

    /**
     * The values are extra extents, not total sizes. Large and Medium add nothing, and Small adds
     * 6.dp only vertically; passed as BasicButton's size, that is 6.dp above and 6.dp below.
     */
    fun Size.touchTargetSize(): DpSize {
        return when (this) {
            Size.Large -> DpSize(0.dp, 0.dp)
            Size.Medium -> DpSize(0.dp, 0.dp)
            Size.Small -> DpSize(0.dp, 6.dp)
        }
    }

    /**
     * The internal constructor means code outside the module obtains instances only through
     * provided functions such as copy.
     */
    class ButtonColors internal constructor(
        val containerEnabled: Color,
        val containerDisabled: Color,
        val contentEnabled: Color,
        val iconEnabled: Color,
        val borderEnabled: Color,
        val contentDisabled: Color,
    ) {

        internal fun containerColor(enabled: Boolean): Color {
            return if (enabled) containerEnabled else containerDisabled
        }

        internal fun contentColor(enabled: Boolean): Color {
            return if (enabled) contentEnabled else contentDisabled
        }

        /**
         * There is no separate disabled icon or border color; both fall back to contentDisabled,
         * as contentColor does.
         */
        internal fun iconColor(enabled: Boolean): Color {
            return if (enabled) iconEnabled else contentDisabled
        }

        internal fun borderColor(enabled: Boolean): Color {
            return if (enabled) borderEnabled else contentDisabled
        }

        class ButtonColorsBuilder internal constructor(
            defaultColors: ButtonColors
        ) {
            var containerEnabled: Color = defaultColors.containerEnabled
            var containerDisabled: Color = defaultColors.containerDisabled
            var contentEnabled: Color = defaultColors.contentEnabled
            /**
             * This is private and immutable, so copy can never override the disabled content
             * color; it always carries over from defaultColors.
             */
            private val contentDisabled: Color = defaultColors.contentDisabled
            var iconEnabled: Color = defaultColors.iconEnabled
            var borderEnabled: Color = defaultColors.borderEnabled

            internal fun build(): ButtonColors {
                return ButtonColors(
                    containerEnabled,
                    containerDisabled,
                    contentEnabled,
                    iconEnabled,
                    borderEnabled,
                    contentDisabled
                )
            }
        }

        companion object Companion {
            /**
             * Every field starts from defaultColors and the lambda overrides only what it assigns;
             * for example, { containerEnabled = Color.Red } keeps the other five colors.
             */
            internal fun copy(
                defaultColors: ButtonColors,
                build: ButtonColorsBuilder.() -> Unit
            ): ButtonColors =
                ButtonColorsBuilder(defaultColors)
                    .apply(build).build()

        }
    }

    enum class Size { Large, Medium, Small }
    enum class Style { Primary, Secondary, OnMaterial, Tertiary }
    /**
     * Holds one elevation per state, and elevationFor returns enabledElevation when enabled is
     * true, otherwise disabledElevation.
     */
    internal class ButtonElevation(
        private val enabledElevation: Dp,
        private val disabledElevation: Dp,
    ) {
        internal fun elevationFor(enabled: Boolean): Dp {
            return if (enabled) enabledElevation else disabledElevation
        }
    }
}
