package com.fendevik.evolv.components.buttons.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Default values for [Button]
 */
internal object ButtonDefaults {
    /**
     * The four stroke values are built once and shared; every call to a getter below returns the
     * same object, so nothing is allocated per recomposition.
     */
    private val noBorderStroke = ButtonProperties.ButtonElevation(0.dp, 0.dp)
    private val secondaryBorderStroke = ButtonProperties.ButtonElevation(0.dp, 0.dp)
    private val primaryBorderStroke = ButtonProperties.ButtonElevation(0.dp, 0.dp)
    /**
     * This is the only stroke whose first value is non-zero (2 instead of 0). The primary,
     * secondary and no-border strokes hold identical values but are separate objects.
     */
    private val outlinedBorderStroke = ButtonProperties.ButtonElevation(2.dp, 0.dp)

    /**
     * The six colors are read from EvolvTheme, so this must run inside composition. The content
     * color appears three times, and only the disabled content color differs.
     */
    @Composable
    fun primaryButtonColors() = ButtonProperties.ButtonColors(
        EvolvTheme.colors.surface.accent.value1,
        EvolvTheme.colors.surface.disabled,
        EvolvTheme.colors.content.primary.onColor,
        EvolvTheme.colors.content.primary.onColor,
        EvolvTheme.colors.content.primary.onColor,
        EvolvTheme.colors.content.disabled,
    )

    /**
     * This matches the primary set except it reads the secondary background and the primary
     * content color instead of the inverse one.
     */
    @Composable
    fun secondaryButtonColors() = ButtonProperties.ButtonColors(
        EvolvTheme.colors.bg.secondary.color,
        EvolvTheme.colors.surface.disabled,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.disabled,
    )

    /**
     * This set uses no themed background. Its content colors match the secondary set.
     */
    @Composable
    fun tertiaryButtonColors() = ButtonProperties.ButtonColors(
        Color.Transparent,
        Color.Transparent,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.disabled,
    )

    /**
     * The background comes from the theme's primary background, but the disabled background is
     * transparent rather than the theme's disabled surface.
     */
    @Composable
    fun onMaterialButtonColors() = ButtonProperties.ButtonColors(
        EvolvTheme.colors.bg.primary.color,
        Color.Transparent,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.primary.color,
        EvolvTheme.colors.content.disabled,
    )

    /**
     * This returns the shared instance, so identity comparisons between calls hold.
     */
    fun primaryBorder() = primaryBorderStroke

    fun secondaryBorder() = secondaryBorderStroke

    fun outlinedBorder() = outlinedBorderStroke

    fun noBorder() = noBorderStroke
}
