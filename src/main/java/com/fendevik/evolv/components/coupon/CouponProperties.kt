/*
 * Groups the coupon card's sizes in one shared object. Fixed dimensions are plain values. Padding,
 * the two text styles and the cutout spacing come from EvolvTheme, so they follow whatever theme
 * is provided where the coupon is composed.
 */
package com.fendevik.evolv.components.coupon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.shapes.CornerRadiusTokens
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Sizes of [Coupon]; the theme-backed values are composable getters read on every access.
 */
class CouponProperties private constructor() {

    val noSpacing: Dp = 0.dp

    val cutoutSize: Dp = 72.dp

    val cardWidth: Dp = 200.dp

    val cardHeight: Dp = 165.dp

    val buttonHeight: Dp = 48.dp

    val cardCornerRadius: Dp = CornerRadiusTokens.radius12

    val contentPadding: PaddingValues
        /**
         * Horizontal padding uses the large spacing step and vertical padding the medium one; with
         * the default Spacing that gives 16 and 12.
         */
        @Composable get() = PaddingValues(EvolvTheme.spacing.large, EvolvTheme.spacing.medium)

    val titleTextStyle: TextStyle
        @Composable get() = EvolvTheme.typography.label.large

    val paragraphTextStyle: TextStyle
        @Composable get() = EvolvTheme.typography.paragraph.small.regular

    val cutoutSpacing: Dp
        @Composable get() = EvolvTheme.spacing.small

    companion object {
        val instance = CouponProperties()
    }
}
