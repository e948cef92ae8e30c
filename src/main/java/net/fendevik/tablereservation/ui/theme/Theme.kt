/*
 * Wraps content in a Material light theme built from shared palette, shape and typography values,
 * so composables inside read them through MaterialTheme.
 */
package net.fendevik.tablereservation.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Surface is fixed to white; any color slot not set here keeps its lightColors default.
 */
private val colors = lightColors(
    primary = PrimaryColor,
    primaryVariant = PrimaryVariantColor,
    secondary = SecondaryColor,
    secondaryVariant = SecondaryVariantColor,
    background = BackgroundColor,
    surface = Color.White,
)


@Composable
fun TableReservationTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = colors,
        shapes = Shapes,
        typography = Typography,
        content = content,
    )
}
