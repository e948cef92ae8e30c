package net.fendevik.tablereservation.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * All swatches are converted once when the object loads; each read only returns the stored colour,
 * so repeated reads do no conversion work.
 */
object TableReservationColors {
    val colorSwatch01 = Color(4294901760L)
    val colorSwatch02 = Color(4293216341L)
    val colorSwatch03 = Color(4294485530L)
    val colorSwatch04 = Color(4293827342L)
    val colorSwatch05 = Color(4294638330L)
    val colorSwatch06 = Color(4294769916L)
    val colorSwatch07 = Color(4294112504L)
    val colorSwatch08 = Color(4292731366L)
    val colorSwatch09 = Color(4294375158L)
    val colorSwatch10 = Color(4281612863L)
    val colorSwatch11 = Color(4283257688L)
    val colorSwatch12 = Color(4285100151L)
    val colorSwatch13 = Color(4289640645L)
    /**
     * Same argument as colorSwatch08, but a separate value: changing one leaves the other as it
     * is.
     */
    val colorSwatch14 = Color(4292731366L)
    val colorSwatch15 = Color(4293256677L)
    val colorSwatch16 = Color(4285973305L)
    val colorSwatch17 = Color(4290984249L)
    val colorSwatch18 = Color(4293980400L)
    val colorSwatch01Variant = Color(1098939229722L)
    val colorSwatch02Variant = Color(4294555720L)
    val colorSwatch21 = Color(4294691446L)
    val colorSwatch22 = Color(4283236492L)
    val colorSwatch23 = Color(4294506744L)

    // The first gradient color uses the same argument as colorSwatch01 but is converted
    // separately; update both to keep them matched.
    // Built once, so every caller shares the same brush instance.
    val gradientBrush = Brush.linearGradient(listOf(Color(4294901760L), Color(4287696409L)), Offset(0.5F, Float.POSITIVE_INFINITY), Offset(Float.POSITIVE_INFINITY, 0.0F))
}
