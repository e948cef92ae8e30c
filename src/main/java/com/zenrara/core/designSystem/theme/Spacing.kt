package com.zenrara.core.designSystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * These defaults apply wherever no other Spacing is provided.
 */
public data class Spacing(
    val contentSpacing: Dp = 16.dp,
    val itemSpacing: Dp = 8.dp,
    val itemVerticalSpacing: Dp = 16.dp,
)
