/*
 * Emits one FlagValueDropdownMenuItem per pair, in list order, each checked against the same flag
 * state and sharing one onSelect.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
private fun ColumnScope.FlagValueDropDownContent(
    items: List<Pair<FlagValueSerializerHolder, String>>,
    selectedValue: FeatureFlagState,
    onSelect: (FlagValueSerializerHolder) -> Unit
) {
    items.forEach { (item, textRes) ->
        FlagValueDropdownMenuItem(selectedValue, item, textRes, onSelect)
    }
}
