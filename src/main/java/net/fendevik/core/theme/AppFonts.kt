package net.fendevik.core.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * The font family that updateFontFamily chose for the current language.
 */
fun getCurrentFontFamily(): FontFamily = currentFontFamily

object AppFonts {
    val fontFamily: FontFamily
        get() = currentFontFamily
}
