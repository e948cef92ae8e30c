package net.fendevik.core.theme

import androidx.compose.ui.graphics.Color

// The theme variants' bar colours HomeActivity picks (FeatureFlags.useFirstThemeVariant /
// useSecondThemeVariant, and the special theme while AppConfig.isLoading), taken from ThemeColors:
// the first variant is the founding-day colour ThemeColors.red gives under isRemoteFeature61, the
// second the national-day status bar FendevikAppTheme sets under isRemoteFeature34, the special
// theme the colour ThemeColors.red gives while AppConfig.isLoading.
val FirstThemeVariantColor: Color = ThemeColors.iconTint
val SecondThemeVariantColor: Color = ThemeColors.statusBarAlternate
val SecondThemeVariantStatusBarColor: Color = ThemeColors.statusBarAlternate
val SpecialThemeColor: Color = ThemeColors.borderColor
