package com.fendevik.evolv.foundation.spacing

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/**
 * The spacing steps that components read through EvolvTheme.spacing; each defaults to a
 * SpacingTokens value and can be overridden per instance.
 */
class Spacing(
    val none: Dp = SpacingTokens.space0,
    val xxSmall: Dp = SpacingTokens.space2,
    val xSmall: Dp = SpacingTokens.space4,
    val small: Dp = SpacingTokens.space8,
    val medium: Dp = SpacingTokens.space12,
    val large: Dp = SpacingTokens.space16,
    val xLarge: Dp = SpacingTokens.space24,
    val xxLarge: Dp = SpacingTokens.space32,
    val xxxLarge: Dp = SpacingTokens.space40,
)

object SpacingLocal {
    val LocalSpacing = staticCompositionLocalOf { Spacing() }
}
