/*
 * Auto-advances a pager: after a 3-second pause it animates to the next page, and repeats every 3
 * seconds until the coroutine is cancelled.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

class AutoScrollPagerEffect(private val pageCount: Int, private val pagerState: PagerState) {
    suspend operator fun invoke() {
        // With one page or none, the pager never scrolls.
        if (pageCount <= 1) return
        delay(3_000)
        while (true) {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
            delay(3_000)

        }
    }
}
