package net.fendevik.core.theme

import androidx.compose.ui.graphics.Color

// The splash screen's backgrounds behind its intro animation, taken from ThemeColors: the usual
// one is the app's primary colour, the national-day one the colour FendevikAppTheme gives the
// national-day status bar, so the splash runs on into the bar above it.
val SplashBackground: Color = ThemeColors.primary
val NationalDayBackground: Color = ThemeColors.statusBarAlternate
