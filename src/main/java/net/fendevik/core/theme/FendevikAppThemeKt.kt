/*
 * Wraps content in a Material theme and, on each composition, sets the status bar colour from two
 * remote feature flags, then darkTheme, then the caller's primary colour.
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
 * Top-level val: the isLoading check runs once, on first read, and later changes to it are not
 * picked up.
 */
private val materialColors = lightColors(
    primary = Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFF51AFB0),
    primaryVariant = ThemeColors.primaryVariant,
    secondary = ThemeColors.secondary
)

@Composable
fun FendevikAppTheme(darkTheme: Boolean, primaryColor: Color, content: @Composable () -> Unit) {
    val systemUiController = rememberSystemUiController()
    // Earlier branches win; for example, with both flags off and darkTheme true, statusBarDark is
    // used.
    val statusColor = if (FeatureFlags.isRemoteFeature61) ThemeColors.container
                      else if (FeatureFlags.isRemoteFeature34) ThemeColors.statusBarAlternate
                      else if (darkTheme) ThemeColors.statusBarDark else primaryColor
    systemUiController.setStatusBarColor(
        color = statusColor,
        darkIcons = true
    )
    // primaryColor reaches only the status bar; the Material palette is always materialColors.
    MaterialTheme(
        colors = materialColors,
        typography = typography,
        shapes = ThemeShapes.appShapes,
        content = { CompositionLocalProvider( content = content) }
    )
}
