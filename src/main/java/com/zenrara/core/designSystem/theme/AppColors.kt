package com.zenrara.core.designSystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Single shared instance. Every color is computed once when the object initializes.
 * A color does not always carry the value its name suggests: surfaceVariant holds the warning
 * value, primary the background value and secondary the primary value, as the getters of the
 * first version returned them. To change what a name yields, edit its value here.
 */
object AppColors {
    val white = Color(4294967295L)
    val success = Color(4293388264L)
    val shadow = Color(4287006343L)
    val hint = Color(4284028075L)
    val surfaceVariant = Color(4292598747L)
    val onPrimary = Color(4289111718L)
    val warning = Color(4293388264L)
    val divider = Color(4278677454L)
    val outline = Color(4292743477L)
    val surface = Color(4279900698L)
    val background = Color(4294967295L)
    val error = Color(4294967295L)
    val primary = Color(4283914072L)
    val primaryVariant = Color(4288651167L)
    val onSurface = Color(4278290248L)
    val secondary = Color(4279900698L)
    val secondaryVariant = Color(4279900698L)
    val onBackground = Color(4294177779L)
    val onError = Color(4294967295L)
    val disabled = Color(4284028075L)
    val onSecondary = Color(4291927839L)

    // The status, brand and border roles the color scheme extensions read, each one of the
    // palette's own values.
    val positive = Color(4278290248L)
    val negative = Color(4292743477L)
    val infoContent = Color(4278677454L)
    val brand = Color(4284028075L)
    val tertiary = Color(4291927839L)
    val outlineVariant = Color(4291809231L)
    val disabledContent = Color(4289111718L)
    val border = Color(4292598747L)
    val borderActive = Color(4279900698L)
    val disabledBorder = Color(4293388264L)
}
