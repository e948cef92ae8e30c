/*
 * Draws one tab of the home screen's tab row and, when the tab is clicked, animates the pager to
 * that tab's page. Selection and label colour and style come from the pager's current page and
 * highlightLabel. Leaving the Restaurants page first calls onLeaveRestaurants.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Tab item for the home screen.
 */
internal class HomeTabItem(
    private val pagerState: PagerState,
    private val index: Int,
    private val scope: CoroutineScope,
    private val onLeaveRestaurants: () -> Unit,
    private val tabs: Array<TRHomeTabs>,
    private val highlightLabel: Boolean
) {
    @Composable
    operator fun invoke() {
        // The tab counts as selected only when the pager's current page equals this tab's index,
        // so page numbers are compared directly with TRHomeTabs ordinals.
        Tab(
            selected = pagerState.currentPage == index,
            onClick = { launchPageChange(scope, pagerState, onLeaveRestaurants) },
            text = { Text(text = stringResource(tabs[index].label), color = if (highlightLabel) TableReservationColors.colorSwatch01 else TableReservationColors.colorSwatch11, style = if (highlightLabel) MaterialTheme.typography.subtitle2 else MaterialTheme.typography.body2) }
        )
    }

    private fun launchPageChange(scope: CoroutineScope, pagerState: PagerState, onLeaveRestaurants: () -> Unit) {
        // animateScrollToPage suspends, so it runs in the given coroutine scope rather than
        // directly in the click handler.
        scope.launch {
            // The target page is this tab's index, so clicking the selected tab stays on it.
            val nextPage = when (pagerState.currentPage) {
                // This case is checked first, so clicking the Restaurants tab while already on it
                // does not call onLeaveRestaurants.
                index -> index
                // Example: on page RESTAURANTS.ordinal, clicking the tab at index 1 calls
                // onLeaveRestaurants and then scrolls to page 1.
                TRHomeTabs.RESTAURANTS.ordinal -> {
                    onLeaveRestaurants()
                    index
                }
                // Reservations, and any page that matches neither tab, go to the clicked tab.
                TRHomeTabs.RESERVATIONS.ordinal -> index
                else -> index
            }
            pagerState.animateScrollToPage(nextPage)
        }
    }
}
