/*
 * Renders one section from a lazy list as a checkbox option, checked while its id is in the shared
 * selected list; clicking it runs a CategoryToggleAction bound to that list and section.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import net.fendevik.tablereservation.domain.model.Section

class CuisineFilterItemContent(
    private val list: List<Any?>,
    private val selected: SnapshotStateList<Int>,
    private val modifier: Modifier
) {
    @Composable
    fun itemContent(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every entry in the list must be a Section, or this cast throws ClassCastException.
        val item = list[index] as Section
        showCheckBoxOption(
            text = item.name,
            checked = selected.contains(item.id),
            modifier = modifier.clickable(
                onClick = CategoryToggleAction(selected, item)
            )
        )
    }
}
