package com.solsano.countrycodepicker.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * Font of the picker's texts (search field and country rows): the platform's default family.
 */
val appFontFamily: FontFamily = FontFamily.Default
