package net.fendevik.feature.home

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Built once at class load and shared. The two stops of gradientSecondary are the same transparent
 * colour.
 */
object HomeColors {
    @JvmField
    val gradientPrimary: Brush = Brush.linearGradient(listOf(Color(4294851359L), Color(4294948097L)))
    @JvmField
    val gradientSecondary: Brush = Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
    @JvmField
    val bannerColors: List<Color> = listOf(Color(4294956497L), Color(4294964697L), Color(4294965221L))
}
