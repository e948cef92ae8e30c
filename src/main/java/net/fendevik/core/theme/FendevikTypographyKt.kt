/*
 * Builds font families from bundled font resources, choosing a flagged or default set by two
 * remote feature flags. The chosen family is kept in currentFontFamily, which starts as the
 * primary family and is swapped by updateFontFamily according to the locale.
 */
@file:JvmName("FendevikTypographyKt")

package net.fendevik.core.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.fendevik.ViewIds
import net.fendevik.core.util.LocaleUtil
import net.fendevik.featureFlags.FeatureFlags

// Default: primary font
var currentFontFamily: FontFamily = primaryFontFamily()
    /**
     * Only updateFontFamily writes it.
     */
    private set

val typography = Typography(
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Default
    )
)

fun alternateFontFamily(): FontFamily {
    // Flagged fonts are used only when isRemoteFeature09 is off and isRemoteFeature18 is on; with
    // 09 on, the default font is used whatever 18 says.
    return if (FeatureFlags.isRemoteFeature09.not() && FeatureFlags.isRemoteFeature18) {
        FontFamily(Font(ViewIds.flaggedAlternateFont))
    } else {
        FontFamily(Font(ViewIds.alternateFont))
    }
}

fun primaryFontFamily(): FontFamily {
    return if (FeatureFlags.isRemoteFeature09.not() && FeatureFlags.isRemoteFeature18) {
        FontFamily(
            Font(ViewIds.flaggedRegularFont, FontWeight.Normal),
            Font(ViewIds.flaggedMediumFont, FontWeight.Medium),
            Font(ViewIds.flaggedBoldFont, FontWeight.Bold)
        )
    } else {
        FontFamily(
            Font(ViewIds.regularFont, FontWeight.Normal),
            Font(ViewIds.mediumFont, FontWeight.Medium),
            Font(ViewIds.boldFont, FontWeight.Bold)
        )
    }
}

fun LocaleUtil.updateFontFamily() {
    // Flags and locale are read at call time, so a later change takes effect only when this runs
    // again.
    currentFontFamily = if (isArabic()) alternateFontFamily() else primaryFontFamily()
}
