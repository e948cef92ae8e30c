/*
 * Runs a suspending effect that turns the grid state's layout data into a snapshot flow and
 * collects it with a GridScrollCollector. The collector gets the grid state, the visible index
 * state, the scroll offset state, the writable category state and one shared int ref.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.g0
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.f

class GroceryGridScrollEffect(
    private val gridState: LazyGridState,
    private val visibleIndexState: State<Int>,
    private val scrollOffsetState: g0,
    private val categoryState: MutableState<Int>
) {
    private fun layoutInfoOf(state: LazyGridState) = state.u()

    suspend operator fun invoke() {
        // A new ref is made on each invoke, and it stays with that collector across every emission
        // of the flow.
        val lastScrollCategory = Ref.IntRef()
        f.r(snapshotFlow { layoutInfoOf(gridState) })
            .collect(
                GridScrollCollector(
                    gridState,
                    lastScrollCategory,
                    visibleIndexState,
                    scrollOffsetState,
                    categoryState
                )
            )
    }
}
