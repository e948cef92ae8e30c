package com.fendevik.evolv.foundation.colorSystem.palette

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, two gradients are equal when all twelve steps match, and copy() can override
 * single steps.
 */
data class ColorGradients(
    val g100: Color,
    val g200: Color,
    val g300: Color,
    val g400: Color,
    val g500: Color,
    val g600: Color,
    val g700: Color,
    val g800: Color,
    val g900: Color,
    val g1000: Color,
    val g1100: Color,
    val g1200: Color,
)
