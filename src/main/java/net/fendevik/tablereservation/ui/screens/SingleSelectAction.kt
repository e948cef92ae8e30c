/*
 * Click handler for a zone option that writes the next selection into the shared state.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.runtime.MutableState
import net.fendevik.tablereservation.domain.model.Zone

internal class SingleSelectAction(
    private val zone: Zone,
    private val state: MutableState<Int?>
) : () -> Unit {
    // Selecting the zone that is already selected clears the selection.
    override fun invoke() {
        val selectedId = getAdvancedSelectedIndex(state)
        val zoneId = zone.id
        // Example: if the read gives 3, zone 3 writes null and zone 5 writes 5.
        setAdvancedSelectedIndex(
            state,
            if (selectedId == zoneId) null else zoneId
        )
    }
}
