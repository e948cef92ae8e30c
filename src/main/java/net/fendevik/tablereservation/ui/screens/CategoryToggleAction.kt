/*
 * Click handler that, when invoked, passes the shared selection list and the section's id to
 * toggleSelectedItem.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import net.fendevik.tablereservation.domain.model.Section

internal class CategoryToggleAction(
    private val list: SnapshotStateList<Int>,
    private val item: Section
) : () -> Unit {
    override fun invoke() = toggleSelectedItem(list, item.id)
}
