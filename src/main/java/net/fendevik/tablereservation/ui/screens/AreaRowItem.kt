/*
 * Draws one area of the row by index and reads whether it is selected from the selectedIndex state
 * it was given.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import net.fendevik.tablereservation.domain.model.Table

/**
 * Item content of the area row.
 */
class AreaRowItem(
    private val list: List<Table>,
    private val selectedIndex: MutableState<Int?>,
    private val onSelectionChanged: (Table?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within list, or the lookup throws.
        val table = list[index]
        val selected = getSelectedIndex(selectedIndex)
        // Keyed on selectedIndex and onSelectionChanged, so the listener object survives
        // recomposition and is rebuilt only when either of them changes.
        val onSelectionChangedState = remember(selectedIndex, onSelectionChanged) {
            SelectionChangeListener(onSelectionChanged, selectedIndex)
        }
        showAreaElement(table, selected, onClick = onSelectionChangedState)
    }
}
