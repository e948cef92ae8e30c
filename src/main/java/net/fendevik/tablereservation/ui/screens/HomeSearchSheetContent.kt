/*
 * Renders the search bar inside an animated bottom sheet. Each typed keyword goes through
 * submitSearch, which first updates the shared query state and then sends a keyword filter event
 * to the view model. Closing the bar hides the sheet from a coroutine launched on the supplied
 * scope.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.presentation.FilterEvent
import net.fendevik.tablereservation.presentation.HomeReservationViewModel

/**
 * Animated content showing the search bar.
 */
@OptIn(ExperimentalAnimationApi::class)
internal class HomeSearchSheetContent(
    private val query: MutableState<String>,
    private val model: HomeReservationViewModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {
    @Composable
    fun AnimatedVisibilityScope.renderContent() {
        // The field shows the value read back from query, not the lambda argument, so its text
        // follows what submitSearch stored.
        showSearchBar(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            onValueChange = { keyword -> submitSearch(model, query, keyword) },
            onClose = { hideSheet(scope, sheetState) },
            value = getSearchQuery(query)
        )
    }

    /**
     * Applies a keyword filter and updates the UI query state.
     */
    private fun submitSearch(
        model: HomeReservationViewModel,
        query: MutableState<String>,
        keyword: String
    ) {
        setSearchQuery(query, keyword)
        model.onEvent(FilterEvent.FilterByKeyword(keyword))
    }

    /**
     * Hides the bottom sheet.
     */
    private fun hideSheet(scope: CoroutineScope, state: ModalBottomSheetState) {
        // hide() suspends while the sheet animates closed, so it cannot run directly inside the
        // click callback.
        scope.launch { state.hide() }
    }
}
