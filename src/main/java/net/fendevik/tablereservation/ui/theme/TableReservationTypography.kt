package net.fendevik.tablereservation.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.fendevik.ViewIds
import net.fendevik.featureFlags.FeatureFlags

/**
 * Font choice is made once when this object loads, so flag values that change afterwards do not
 * switch fonts until the process restarts.
 */
object TableReservationTypography {
    private val fontFamily: FontFamily =
        // The alternate fonts are used only when isRemoteFeature09 is false and isRemoteFeature18
        // is true; the "xor true" negates the first flag.
        if (FeatureFlags.isRemoteFeature09 xor true && FeatureFlags.isRemoteFeature18) {
            // Each entry pairs a font file with one of the three weights the styles below use, so
            // every style weight has a matching file.
            FontFamily(Font(ViewIds.altRegularFont, FontWeight.Normal), Font(ViewIds.altMediumFont, FontWeight.Medium), Font(ViewIds.altBoldFont, FontWeight.Bold))
        } else {
            FontFamily(Font(ViewIds.defaultRegularFont, FontWeight.Normal), Font(ViewIds.defaultMediumFont, FontWeight.Medium), Font(ViewIds.defaultBoldFont, FontWeight.Bold))
        }

    // In each style the second size is about 1.33 to 1.39 times the first, e.g. 24 to 33, 16
    // to 22, 12 to 16.
    val typography = Typography(
        defaultFontFamily = fontFamily,
        h2 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 33.sp),
        h3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 27.sp),
        h5 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 25.sp),
        h6 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp),
        subtitle1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 19.sp),
        subtitle2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp),
        body1 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp),
        body2 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
    )
}
