/*
 * Defines the full set of colors a theme supplies: a background and foreground color, plus a
 * twelve-shade ColorGradients scale for gray, translucent gray and each named hue.
 */
package com.fendevik.evolv.foundation.colorSystem.palette

import androidx.compose.ui.graphics.Color

/**
 * Abstract, so a concrete palette subclasses it and must pass every gradient. Only background and
 * foreground have defaults, White and Black.
 */
abstract class ColorPalette(
    val background: Color = Color.White,
    val foreground: Color = Color.Black,
    val gray: ColorGradients,
    val grayAlpha: ColorGradients,
    val red: ColorGradients,
    val blue: ColorGradients,
    val indigo: ColorGradients,
    val purple: ColorGradients,
    val pink: ColorGradients,
    val lime: ColorGradients,
    val orange: ColorGradients,
    val brown: ColorGradients,
    val yellow: ColorGradients,
    val green: ColorGradients,
    val mint: ColorGradients,
    val teal: ColorGradients,
    val cyan: ColorGradients,
)
