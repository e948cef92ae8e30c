/*
 * Feeds the list's layout info into ScrollStateFlow together with the scroll-button state;
 * snapshotFlow re-reads that layout info whenever it changes. Consecutive duplicates are dropped,
 * and the remaining values go to ScrollPositionCollector along with the offset and lastSeenIndex
 * states.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ScrollVisibilityCollector(
    private val listState: LazyListState,
    private val showScrollButton: State<Boolean>,
    private val scrollOffsetState: MutableIntState,
    private val lastSeenIndex: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // distinctUntilChanged keeps ScrollPositionCollector from running again on equal
        // consecutive values.
        ScrollStateFlow(
            layoutInfoFlow = snapshotFlow { listState.layoutInfo },
            listState = listState,
            showScrollButton = showScrollButton
        )
            .distinctUntilChanged()
            .collect(
                ScrollPositionCollector(
                    listState = listState,
                    scrollOffsetState = scrollOffsetState,
                    lastSeenIndex = lastSeenIndex
                )
            )
    }
}
