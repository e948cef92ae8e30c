/*
 * Groups five icon dimensions, each defaulting to an IconSizeTokens constant, so callers override
 * only the sizes they change.
 */
package com.fendevik.evolv.foundation.icon

import androidx.compose.ui.unit.Dp

class IconSizes(
    val xSmall: Dp = IconSizeTokens.iconSize32,
    val small: Dp = IconSizeTokens.iconSize24,
    val medium: Dp = IconSizeTokens.iconSize20,
    val large: Dp = IconSizeTokens.iconSize16,
    val xLarge: Dp = IconSizeTokens.iconSize12,
)
