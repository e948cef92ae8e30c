/*
 * Builds the app's Material theme from one light palette, sets the status bar color, and wraps
 * content with the app typography and shapes.
 */
package net.fendevik.core.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.featureFlags.FeatureFlags

/**
 * This is built once when the file loads, so the primary color reflects AppConfig at that moment,
 * and dark theme uses the same palette.
 */
private val appColors = lightColors(
    primary = Color(if (AppConfig.usesAlternativePrimaryColor()) 0xFF3729A4 else 0xFF51AFB0),
    primaryVariant = PrimaryVariantColor,
    secondary = SecondaryColor
)

@Composable
fun AndroidcustomerappTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Update the status bar color
    val systemUiController = rememberSystemUiController()
    val colors = appColors

    // The feature flag overrides darkTheme, and status bar icons stay dark in every case.
    systemUiController.setStatusBarColor(
        if (FeatureFlags.isAlternateStatusBarEnabled) AlternateStatusBarColor else if (darkTheme) DarkStatusBarColor else lightStatusBarColor(),
        darkIcons = true
    )
    MaterialTheme(
        colors = colors,
        typography = AppTypography,
        shapes = AppShapes,
    ) {
        CompositionLocalProvider(
            content = content
        )
    }
}
