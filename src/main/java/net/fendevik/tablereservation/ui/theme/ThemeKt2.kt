package net.fendevik.tablereservation.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Built once at file level, so every TableReservationTheme call shares this palette; surface comes
 * from Color.White rather than the app swatches.
 */
private val colors = lightColors(
    primary = TableReservationColors.colorSwatch01,
    primaryVariant = TableReservationColors.colorSwatch01Variant,
    secondary = TableReservationColors.colorSwatch02,
    secondaryVariant = TableReservationColors.colorSwatch02Variant,
    background = TableReservationColors.colorSwatch03,
    surface = Color.White
)

@Composable
fun TableReservationTheme(content: @Composable () -> Unit){
    // Typography and shapes also come from the app's own objects, and content renders inside this
    // theme.
    MaterialTheme(
        colors = colors,
        typography = TableReservationTypography.typography,
        shapes = TableReservationShapes.shapes,
        content = content)
}
