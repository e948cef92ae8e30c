/*
 * Holds the spacing scale as Dp values in an immutable data class; every default is 4, 8, 16 or 24
 * dp, and many fields share a value, e.g. medium and base are both 16 dp.
 */
package com.zenrara.core.designSystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public data class Spacing(
    val contentSpacing: Dp = 16.dp,
    val itemSpacing: Dp = 8.dp,
    val itemVerticalSpacing: Dp = 16.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val extraSmall: Dp = 4.dp,
    val large: Dp = 24.dp,
    val horizontal: Dp = 16.dp,
    val horizontalPadding: Dp = 16.dp,
    val contentPadding: Dp = 16.dp,
    val screenPadding: Dp = 16.dp,
    val base: Dp = 16.dp,
    val vertical: Dp = 8.dp,
    val sectionSpacing: Dp = 16.dp,
    val spaceBetween: Dp = 8.dp,
)
