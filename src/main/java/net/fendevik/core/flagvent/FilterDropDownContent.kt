/*
 * Draws one dropdown row for each value and icon pair through flagDropdownMenuItem. A row click
 * hands the value to onItemSelected and then sets the caller-owned expanded state to false.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class FilterDropDownContent(
    private val items: List<Pair<FlagValueSerializerHolder, Int>>,
    private val selectedItem: FlagValueSerializerHolder,
    private val onItemSelected: (FlagValueSerializerHolder) -> Unit,
    private val expanded: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {


    @Composable
    override  operator fun invoke(scope: ColumnScope) {
        // Rows follow list order; an empty list draws nothing.
        items.forEach { (item,icon) ->
            // Selecting an item reports it and closes the menu
            val onClick = remember(onItemSelected) {
                { selected: FlagValueSerializerHolder ->
                    onItemSelected(selected)
                    expanded.value = false
                }
            }
            flagDropdownMenuItem(selectedItem, item,icon, onClick)
        }
    }
}
