/*
 * Groups twelve Color shades of a single hue; ColorPalette holds one of these per hue.
 */
package com.fendevik.evolv.foundation.colorSystem.palette

import androidx.compose.ui.graphics.Color

/**
 * As a data class, instances with equal shades compare equal, and copy() can replace single
 * shades.
 */
data class ColorGradients(
    val shade1: Color,
    val shade2: Color,
    val shade3: Color,
    val shade4: Color,
    val shade5: Color,
    val shade6: Color,
    val shade7: Color,
    val shade8: Color,
    val shade9: Color,
    val shade10: Color,
    val shade11: Color,
    val shade12: Color,
)
