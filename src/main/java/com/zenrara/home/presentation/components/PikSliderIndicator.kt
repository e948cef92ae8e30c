/*
 * Draws a row of pill-shaped page dots for a pager, with the selected page's dot wider and tinted
 * in the primary color. During a swipe, width and color shift between the current dot and its
 * neighbour in the swipe direction, driven by the pager's offset fraction. All other dots keep the
 * base width and the divider color.
 */
package com.zenrara.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.divider

@Composable
internal fun PikSliderIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int
) {
    // Constants for dot sizes
    val maxDotSize = 8.dp
    // maxDotSize is the base width that the multipliers scale, and minDotSize is the fixed height
    // of every dot.
    val minDotSize = 4.dp

    // Calculate the offset and fraction
    val offset = pagerState.currentPageOffsetFraction.toInt()
    // toInt truncates toward zero, so any offset strictly between -1 and 1 leaves offset at 0 and
    // fraction equal to the raw offset.
    val fraction = pagerState.currentPageOffsetFraction - offset

    val currentPage = pagerState.currentPage + offset
    // A negative offset picks the left neighbour, and zero or positive picks the right one; at
    // rest that neighbour is drawn the same as any other dot.
    val adjacentPage =
        if (pagerState.currentPageOffsetFraction < 0) currentPage - 1 else currentPage + 1

    // At rest (fraction 0) the current dot is 8dp × 4 = 32dp wide and the neighbour 8dp; at 0.25
    // they are 26dp and 14dp, and both reach 20dp at 0.5.
    val maxDotMultiplier = 1f + (1f - kotlin.math.abs(fraction)) * 3f
    val minDotMultiplier = 1f + kotlin.math.abs(fraction) * 3f

    val adjacentDotSize = maxDotSize * minDotMultiplier
    val currentDotSize = maxDotSize * maxDotMultiplier

    // The two colors move in step: at an offset of 0.25 the neighbour is a quarter of the way from
    // divider to primary, and the current dot a quarter of the way back.
    val adjacentDotColor = lerp(
        start = MaterialTheme.colorScheme.divider,
        stop = MaterialTheme.colorScheme.primary,
        fraction = kotlin.math.abs(pagerState.currentPageOffsetFraction)
    )

    val colorCurrent = lerp(
        start = MaterialTheme.colorScheme.primary,
        stop = MaterialTheme.colorScheme.divider,
        fraction = kotlin.math.abs(pagerState.currentPageOffsetFraction)
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When currentPage or adjacentPage falls outside 0 until pageCount, that branch never
        // matches; for example, the last page has no right-hand neighbour to grow.
        repeat(pageCount) { index ->
            val itemSize = when (index) {
                currentPage -> currentDotSize
                adjacentPage -> adjacentDotSize
                else -> maxDotSize
            }

            val itemColor = when (index) {
                currentPage -> colorCurrent
                adjacentPage -> adjacentDotColor
                else -> MaterialTheme.colorScheme.divider
            }

            Box(
                modifier = Modifier
                    .width(itemSize)
                    .height(minDotSize)
                    .clip(shape = CircleShape)
                    .background(itemColor)
            )

            if (index != (pageCount - 1)) {
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
    }
}
