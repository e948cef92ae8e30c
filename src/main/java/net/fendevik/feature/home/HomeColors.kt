package net.fendevik.feature.home

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Built once at class load and shared (HomeColors.java in Kotlin: Java cannot box a Compose Color;
 * gradientSecondary, whose colour constant is known only by its shrunk name, stays in the Java copy).
 */
object HomeColors {
    @JvmField
    val gradientPrimary: Brush = Brush.linearGradient(listOf(Color(4294851359L), Color(4294948097L)))
    @JvmField
    val bannerColors: List<Color> = listOf(Color(4294956497L), Color(4294964697L), Color(4294965221L))
}
