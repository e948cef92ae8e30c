/*
 * Draws a full-width apply button that hands the current filter choices to onApply: both
 * selected-id lists and the zone id read from the zone state.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.shared.primaryButton

internal class FilterApplyContent(
    private val onApply: (List<Int>, List<Int>, Int?) -> Unit,
    private val firstSelectedIds: SnapshotStateList<Int>,
    private val secondSelectedIds: SnapshotStateList<Int>,
    private val selectedZoneState: MutableState<Int?>
) {
    /**
     * The lists are copied with toList when the button is clicked, so later edits to the snapshot
     * lists do not change what onApply already received.
     */
    @Composable
    fun content() = primaryButton(
        text = stringResource(StringResourceIds.applyFilters),
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            onApply(
                firstSelectedIds.toList(),
                secondSelectedIds.toList(),
                getAdvancedSelectedIndex(selectedZoneState)
            )
        }
    )
}
