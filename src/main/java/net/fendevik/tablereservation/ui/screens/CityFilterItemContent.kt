/*
 * Renders one zone from a lazy list as a radio option, shown as selected when the value read from
 * the shared state equals the zone's id; clicking it runs a SingleSelectAction bound to that zone
 * and state.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import net.fendevik.tablereservation.domain.model.Zone

class CityFilterItemContent(
    private val list: List<Any?>,
    private val modifier: Modifier,
    private val state: MutableState<Int?>
) {
    @Composable
    fun itemContent(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every entry in the list must be a Zone, or this cast throws ClassCastException.
        val zone = list[index] as Zone
        showRadioBoxOption(
            text = zone.name,
            isSelected = getAdvancedSelectedIndex(state) == zone.id,
            modifier = modifier.clickable(
                onClick = SingleSelectAction(zone, state)
            )
        )
    }
}
