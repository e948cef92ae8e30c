/*
 * Wraps composable content in a Material 3 theme, choosing one of two fixed palettes by a
 * dark-mode flag. Both palettes share the same primary, secondary and on-colors and differ only in
 * background and onBackground.
 */
package zendesk.ui.compose.android.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import zendesk.ui.compose.android.ColorIds

/**
 * Light palette with a white background and black text; color slots not listed here keep
 * Material's light defaults.
 */
private val lightColorScheme: ColorScheme = lightColorScheme(
    primary = Color(ColorIds.colorSuccess),
    onPrimary = Color.White,
    secondary = Color(ColorIds.colorAccent),
    onSecondary = Color(ColorIds.colorMuted),
    background = Color.White,
    onBackground = Color.Black,
)

private val darkColorScheme: ColorScheme = darkColorScheme(
    primary = Color(ColorIds.colorSuccess),
    onPrimary = Color.White,
    secondary = Color(ColorIds.colorAccent),
    onSecondary = Color(ColorIds.colorMuted),
    background = Color.Black,
    onBackground = Color.White,
)

/**
 * darkTheme defaults to the system setting read during composition, and callers may pass either
 * value to force a palette.
 */
@Composable
fun UiComposeAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme else lightColorScheme,
        content = content
    )
}
