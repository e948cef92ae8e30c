/*
 * Passes the restaurants scroll index and offset held in the home screen state to the list state's
 * K call.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToPositionEffect(
    listState: LazyListState,
    scrollPosition: HomeScreenState
) {
    listState.K(
        scrollPosition.restaurantsScrollIndex,
        scrollPosition.restaurantsScrollOffset
    )
}
