/*
 * Wraps composable content in a MaterialTheme whose colour palette follows the dark-theme flag,
 * which defaults to the system setting, while typography and shapes stay the same in both modes.
 */
package com.example.countrycode.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import com.solsano.countrycodepicker.theme.PickerTypography

/**
 * Both palettes share primaryVariant and secondary, so only the primary colour differs between
 * dark and light mode.
 */
private val darkColorPalette = darkColors(
    primary        = PrimaryDark,
    primaryVariant = PrimaryVariant,
    secondary      = Secondary,
)
private val lightColorPalette = lightColors(
    primary        = PrimaryLight,
    primaryVariant = PrimaryVariant,
    secondary      = Secondary,
)

@Composable
fun CountryCodeTheme(
    darkTheme : Boolean = isSystemInDarkTheme(),
    content   : @Composable () -> Unit
) {
    MaterialTheme(
        colors     = if (darkTheme) darkColorPalette else lightColorPalette,
        typography = PickerTypography,
        shapes     = AppShapes,
        content    = content
    )
}
