/*
 * Click handler that, when invoked, passes the shared selection list and the feature option's
 * number to toggleSelectedItem.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import net.fendevik.tablereservation.domain.model.FeatureOption

internal class AreaToggleAction(
    private val list: SnapshotStateList<Int>,
    private val item: FeatureOption
) : () -> Unit {
    override fun invoke() = toggleSelectedItem(list, item.number)
}
