package net.fendevik.feature.coupons.presentation.ui.earnpoint.theme

import androidx.compose.ui.graphics.Color

object EarnPointColors {
    val earnPointColor1 = Color(0xFFE8F2ED)
    val earnPointColor2 = Color(0xFFEEEDFF)
    val earnPointColor3 = Color(0xFFF2E9FF)
    val earnPointColor4 = Color(0xFF89D9B1)
    val earnPointColor5 = Color(0xFF7973CB)
    val earnPointColor6 = Color(0xFFAA84E0)
    val earnPointColor7 = Color(0xFFFF8300)
    val earnPointColor8 = Color(0xFFDDE1E6)
    val earnPointColor9 = Color(0xFFFCFCFC)
    val earnPointColor10 = Color(0xFFFF0000)
}

/**
 * Each provider's header color and icon tint: a light shade and its strong shade, in the pairs the
 * colors were declared in (1 and 4, 2 and 5, 3 and 6), given to the providers in their enum order.
 */
object EarnPointTheme {
    fun qitafColor() = EarnPointColors.earnPointColor1
    fun qitafIconColor() = EarnPointColors.earnPointColor4
    fun mokafaaColor() = EarnPointColors.earnPointColor2
    fun mokafaaIconColor() = EarnPointColors.earnPointColor5
    fun alFursanColor() = EarnPointColors.earnPointColor3
    fun alFursanIconColor() = EarnPointColors.earnPointColor6
}
