/*
 * Stores the chosen table's id in the shared selection state, then notifies the listener; a null
 * table passes a null id.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.runtime.MutableState
import net.fendevik.tablereservation.domain.model.Table

class SelectionChangeListener(
    private val listener: (Table?) -> Unit,
    private val selectedIndex: MutableState<Int?>
) {
    fun onSelectionChanged(table: Table?) {
        setSelectedIndex(index = table?.id, selectedVenueIndex = selectedIndex)
        listener.invoke(table)
    }
}
