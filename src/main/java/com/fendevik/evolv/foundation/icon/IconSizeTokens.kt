package com.fendevik.evolv.foundation.icon

import androidx.compose.ui.unit.dp

/**
 * Fixed icon sizes from 12 to 32. Each field is named after its dp value, so keep the two matching.
 */
object IconSizeTokens {
    val iconSize32 = 32.dp
    val iconSize24 = 24.dp
    val iconSize20 = 20.dp
    val iconSize16 = 16.dp
    val iconSize12 = 12.dp
}
