/*
 * Maps an icon button's Style and Size, plus its enabled flag, to visual values: shape, container
 * and content colors, elevation, icon size, padding and an extra touch-target size. Colors and
 * elevation live in private flat holder classes with one field per style and state. The public
 * Style extensions pick from them with nested when expressions, checking the enabled flag first.
 * Both holders are rebuilt by @Composable getters on every read, so they follow the current
 * EvolvTheme and can only be read inside composition.
 */
package com.fendevik.evolv.components.buttons.iconButton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.fendevik.evolv.foundation.theme.EvolvTheme

object IconButtonProperties {

    /**
     * Every when over Style in this object is exhaustive, so adding an entry makes each color and
     * elevation lookup fail to compile until the new entry is mapped.
     */
    enum class Style {
        Primary,
        Secondary,
        OnMaterial,
        Tertiary,
    }

    /**
     * The when expressions over Size are exhaustive too, so a new entry must be mapped in
     * iconSize, contentPadding and touchTargetSize.
     */
    enum class Size {
        Large,
        Medium,
        Small
    }

    /**
     * Read through EvolvTheme, so it is only available from a composable context.
     */
    val shape
        @Composable
        get() = EvolvTheme.shapes.sun

    /**
     * A getter rather than a stored value: each access builds all sixteen entries from the current
     * theme, even when the caller needs only one.
     */
    private val colors: IconButtonColors
        @Composable
        get() = IconButtonColors(
            enabledPrimaryContainerColor = EvolvTheme.colors.surface.accent.value1,
            enabledSecondaryContainerColor = EvolvTheme.colors.bg.secondary.color,
            enabledOnMaterialContainerColor = EvolvTheme.colors.bg.primary.color,
            enabledTertiaryContainerColor = Color.Transparent,
            enabledPrimaryContentColor = EvolvTheme.colors.content.primary.onColor,
            enabledSecondaryContentColor = EvolvTheme.colors.content.primary.color,
            enabledOnMaterialContentColor = EvolvTheme.colors.content.primary.color,
            enabledTertiaryContentColor = EvolvTheme.colors.content.primary.color,
            disabledPrimaryContainerColor = EvolvTheme.colors.surface.disabled,
            disabledSecondaryContainerColor = EvolvTheme.colors.surface.disabled,
            disabledOnMaterialContainerColor = Color.Transparent,
            disabledTertiaryContainerColor = Color.Transparent,
            disabledPrimaryContentColor = EvolvTheme.colors.content.disabled,
            disabledSecondaryContentColor = EvolvTheme.colors.content.disabled,
            disabledOnMaterialContentColor = EvolvTheme.colors.content.disabled,
            disabledTertiaryContentColor = EvolvTheme.colors.content.disabled
        )

    /**
     * The enabled flag picks the palette half first, then the style picks the entry. Disabled
     * Primary and Secondary use the theme's disabled container, while OnMaterial and Tertiary use
     * Color.Transparent.
     */
    @Composable
    fun Style.containerColor(enabled: Boolean): Color {
        return if (enabled) {
            when (this) {
                Style.Primary -> colors.enabledPrimaryContainerColor
                Style.Secondary -> colors.enabledSecondaryContainerColor
                Style.OnMaterial -> colors.enabledOnMaterialContainerColor
                Style.Tertiary -> colors.enabledTertiaryContainerColor
            }
        } else {
            when (this) {
                Style.Primary -> colors.disabledPrimaryContainerColor
                Style.Secondary -> colors.disabledSecondaryContainerColor
                Style.OnMaterial -> colors.disabledOnMaterialContainerColor
                Style.Tertiary -> colors.disabledTertiaryContainerColor
            }
        }
    }

    @Composable
    fun Style.contentColor(enabled: Boolean): Color {
        // Enabled Primary takes the theme's onColor content shade, paired with its accent
        // container. The other three enabled styles share content.primary.color, and every
        // disabled style uses content.disabled.
        return if (enabled) {
            when (this) {
                Style.Primary -> colors.enabledPrimaryContentColor
                Style.Secondary -> colors.enabledSecondaryContentColor
                Style.OnMaterial -> colors.enabledOnMaterialContentColor
                Style.Tertiary -> colors.enabledTertiaryContentColor
            }
        } else {
            when (this) {
                Style.Primary -> colors.disabledPrimaryContentColor
                Style.Secondary -> colors.disabledSecondaryContentColor
                Style.OnMaterial -> colors.disabledOnMaterialContentColor
                Style.Tertiary -> colors.disabledTertiaryContentColor
            }
        }
    }

    @Composable
    fun Size.iconSize(): Dp {
        // Large and Medium resolve to the same theme icon size, while Small maps to the theme's
        // large entry, so icon size alone does not tell Large from Medium.
        return when (this) {
            Size.Large -> EvolvTheme.iconSizes.medium
            Size.Medium -> EvolvTheme.iconSizes.medium
            Size.Small -> EvolvTheme.iconSizes.large
        }
    }

    @Composable
    fun Size.contentPadding(): PaddingValues = when (this) {
        // Large uses a fixed 18 dp on all four sides instead of a theme spacing token, so changing
        // theme spacing alters Medium and Small but not Large.
        Size.Large -> PaddingValues(Dp(18f))
        Size.Medium -> PaddingValues(EvolvTheme.spacing.medium)
        Size.Small -> PaddingValues(EvolvTheme.spacing.small)
    }

    fun Size.touchTargetSize(): DpSize = when (this) {
        Size.Large -> DpSize(Dp(0f), Dp(0f))
        Size.Medium -> DpSize(Dp(0f), Dp(0f))
        Size.Small -> DpSize(Dp(6f), Dp(6f))
    }

    /**
     * Sixteen fields: four styles, times enabled and disabled, times container and content. It is
     * a plain class, so two instances holding equal colors are not equal by ==.
     */
    class IconButtonColors(
        val enabledPrimaryContainerColor: Color,
        val enabledSecondaryContainerColor: Color,
        val enabledOnMaterialContainerColor: Color,
        val enabledTertiaryContainerColor: Color,

        val enabledPrimaryContentColor: Color,
        val enabledSecondaryContentColor: Color,
        val enabledOnMaterialContentColor: Color,
        val enabledTertiaryContentColor: Color,

        val disabledPrimaryContainerColor: Color,
        val disabledSecondaryContainerColor: Color,
        val disabledOnMaterialContainerColor: Color,
        val disabledTertiaryContainerColor: Color,

        val disabledPrimaryContentColor: Color,
        val disabledSecondaryContentColor: Color,
        val disabledOnMaterialContentColor: Color,
        val disabledTertiaryContentColor: Color
    )

    private val elevation: IconButtonElevation
        @Composable
        get() = IconButtonElevation(
            enabledPrimaryElevation = Dp(0f),
            enabledSecondaryElevation = Dp(0f),
            enabledOnMaterialElevation = Dp(2f),
            enabledTertiaryElevation = Dp(0f),
            disabledPrimaryElevation = Dp(0f),
            disabledSecondaryElevation = Dp(0f),
            disabledOnMaterialElevation = Dp(0f),
            disabledTertiaryElevation = Dp(0f)
        )

    /**
     * Eight fields: one per style for the enabled state and one per style for the disabled state.
     */
    class IconButtonElevation(
        val enabledPrimaryElevation: Dp,
        val enabledSecondaryElevation: Dp,
        val enabledOnMaterialElevation: Dp,
        val enabledTertiaryElevation: Dp,

        val disabledPrimaryElevation: Dp,
        val disabledSecondaryElevation: Dp,
        val disabledOnMaterialElevation: Dp,
        val disabledTertiaryElevation: Dp,
    )

    @Composable
    fun Style.elevation(enabled: Boolean): Dp {
        // Trace: enabled OnMaterial returns 2 dp. Disabled OnMaterial returns 0 dp, as does every
        // other style in either state, so only enabled OnMaterial buttons get a nonzero elevation.
        return if (enabled) {
            when (this) {
                Style.Primary -> elevation.enabledPrimaryElevation
                Style.Secondary -> elevation.enabledSecondaryElevation
                Style.OnMaterial -> elevation.enabledOnMaterialElevation
                Style.Tertiary -> elevation.enabledTertiaryElevation
            }
        } else {
            when (this) {
                Style.Primary -> elevation.disabledPrimaryElevation
                Style.Secondary -> elevation.disabledSecondaryElevation
                Style.OnMaterial -> elevation.disabledOnMaterialElevation
                Style.Tertiary -> elevation.disabledTertiaryElevation
            }
        }
    }
}
