/*
 * Draws one rounded dash per pager page. The current page's dash is stretched and drawn in the
 * primary colour. On each recomposition the pager's offset fraction shifts width and colour from
 * that dash to its neighbour in the drag direction.
 */
package com.zenrara.core.ui.common.components.slidingIndicator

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
import kotlin.math.abs

@Composable
fun PikSliderIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount : Int,
) {
    val normalWidth = 8.dp
    val expandedWidth = 8.dp * 4
    val spacing = 4.dp
    val dotHeight = 4.dp
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // toInt truncates toward zero, so fraction keeps the signed remainder: an offset of 0.3
        // gives pageIndex 0 and fraction 0.3.
        val pageIndex = pagerState.currentPageOffsetFraction.toInt()
        val fraction = pagerState.currentPageOffsetFraction - pageIndex

        val currentIndex = pagerState.currentPage + pageIndex
        // A negative offset means a drag toward the previous page. On the first or last page this
        // index matches no dash, so only the current dash changes.
        val nextIndex = if (pagerState.currentPageOffsetFraction < 0) currentIndex - 1 else currentIndex + 1

        // While scrolling, the current dot shrinks and the next one grows by the same amount.
        val currentWidth = expandedWidth - (expandedWidth - normalWidth) * abs(fraction)
        // With fraction 0.25 the current dash is 32 − 24 × 0.25 = 26dp and the next is 14dp. The
        // pair always sums to 40dp, so the row's length holds steady.
        val nextWidth = normalWidth + (expandedWidth - normalWidth) * abs(fraction)

        val inactiveColor = MaterialTheme.colorScheme.divider
        val activeColor = MaterialTheme.colorScheme.primary

        // The colours blend on the raw offset, not on fraction, so at an offset of 0.5 both dashes
        // sit halfway between active and inactive.
        val currentColor = lerp(activeColor, inactiveColor, abs(pagerState.currentPageOffsetFraction))
        val nextColor = lerp(inactiveColor, activeColor, abs(pagerState.currentPageOffsetFraction))

        repeat(pageCount) { index ->
            val width = when {
                index == currentIndex -> currentWidth
                index == nextIndex -> nextWidth
                else -> normalWidth
            }

            val color = when {
                index == currentIndex -> currentColor
                index == nextIndex -> nextColor
                else -> inactiveColor
            }

            Box(
                modifier = Modifier
                    .width(width)
                    .height(dotHeight)
                    .clip(CircleShape)
                    .background(color)
            )

            // Gaps go only between dashes, so the row ends flush with its last dash.
            if (index != pageCount - 1) {
                Spacer(modifier = Modifier.width(spacing))
            }
        }
    }
}
