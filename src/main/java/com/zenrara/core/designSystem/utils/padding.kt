package com.zenrara.core.designSystem.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
private fun navigationBarBottom(): Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

/**
 * Padding that keeps content above the navigation bar: the bottom is the given value plus the bar's
 * measured height, so bottom 8 with a measured 24 gives 32.
 */
@Composable
fun safeNavigationBarPaddingValues(top: Dp = 0.dp, start: Dp = 0.dp, bottom: Dp = 0.dp, end: Dp = 0.dp): PaddingValues =
    PaddingValues(start, top, end, navigationBarBottom() + bottom)

/**
 * horizontal is used for both start and end, and vertical for top. The bottom is vertical plus the
 * measured value, so vertical 8 with a measured 24 gives a bottom of 32.
 */
@Composable
fun safeNavigationBarPaddingValues(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): PaddingValues =
    PaddingValues(horizontal, vertical, horizontal, navigationBarBottom() + vertical)

/**
 * One value is applied to every edge, and the bottom also gets the measured amount added. Padding 16
 * with a measured 24 gives 16, 16, 16 and 40.
 */
@Composable
fun safeNavigationBarPaddingValues(padding: Dp = 0.dp): PaddingValues =
    PaddingValues(padding, padding, padding, navigationBarBottom() + padding)
