package com.fendevik.evolv.foundation.icon

import androidx.compose.ui.unit.Dp

/**
 * Each size defaults to an IconTokens value and can be overridden per instance.
 */
class IconSizes(
    val xSmall: Dp = IconTokens.iconSize32,
    val small: Dp = IconTokens.iconSize24,
    val medium: Dp = IconTokens.iconSize20,
    val large: Dp = IconTokens.iconSize16,
    val xLarge: Dp = IconTokens.iconSize12,
)
