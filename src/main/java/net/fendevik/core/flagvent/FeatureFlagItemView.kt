/*
 * Renders one feature flag as a clickable row, with FlagValueDropDown placed after the row in the
 * same Box. The row holds an override marker, the flag key, a label for the current value and a
 * down arrow. The caller owns the expanded state, and three helpers write it: a row click sets it
 * true, a dismiss sets it false, and choosing a value sets it false before the choice goes to
 * onOptionSelected.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
internal fun FeatureFlagItem(
    expanded: MutableState<Boolean>,
    item: FeatureFlagState,
    onOptionSelected: (FlagValueSerializerHolder) -> Unit
) {
    // clickable comes before padding in the modifier chain, so taps on the padded margin around
    // the row also open the menu.
    Box(
        modifier = Modifier
            .clickable {
                expandMenu(expanded)
            }
            .padding(EvolvTheme.spacing.medium),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A flag that no longer follows the flag service's value is overridden here; the
            // icon marks it.
            val isOverridden = item.value !is Remote
            if (isOverridden) {
                Icon(
                    painter = painterResource(IconResIds.iconFilter),
                    contentDescription = null,
                    modifier = Modifier.size(EvolvTheme.iconSizes.medium),
                    tint = EvolvTheme.colors.content.body,
                )
            }
            // Weight 1 lets the key take all the width the other children leave over, which pushes
            // the value label and the arrow to the end of the row.
            Text(
                text = item.key,
                modifier = Modifier.weight(1f),
                color = EvolvTheme.colors.content.body,
                style = EvolvTheme.typography.paragraph.medium.emphasized
            )
            // This when is used as an expression and has no else branch, so it compiles only while
            // these three cases cover every type item.value can have. A new kind of value needs
            // its own label here.
            val itemValue = when (val value = item.value) {
                FilterAll -> stringResource(StringResIds.filterAllLabel)
                FalseValue -> stringResource(StringResIds.falseValueLabel)
                is Remote -> remoteText(value.enabled)
            }
            Text(
                text = itemValue,
                color = EvolvTheme.colors.content.body,
                style = EvolvTheme.typography.paragraph.small.emphasized
            )
            androidx.compose.material3.Icon(
                imageVector = Icons.Outlined.KeyboardArrowDown,
                contentDescription = null,
                tint = EvolvTheme.colors.content.body
            )
        }
        // The dropdown shows whenever expanded.value is true. The dismiss lambda is remembered
        // without keys, so one instance serves every recomposition. The select lambda is rebuilt
        // only when onOptionSelected changes.
        FlagValueDropDown(
            expanded = expanded.value,
            flag = item,
            onDismissRequest = remember {
                { collapseMenu(expanded) }
            },
            onSelect = remember(onOptionSelected) {
                { newValue ->
                    selectOption(
                        onSelected = onOptionSelected,
                        expanded = expanded,
                        newValue = newValue
                    )
                }
            }
        )
    }
}

private fun expandMenu(expanded: MutableState<Boolean>) {
    expanded.value = true
}

private fun collapseMenu(expanded: MutableState<Boolean>) {
    expanded.value = false
}

private fun selectOption(
    onSelected: (FlagValueSerializerHolder) -> Unit,
    expanded: MutableState<Boolean>,
    newValue: FlagValueSerializerHolder,
) {

    // The menu is closed before the new value is handed on, so it is already collapsed when the
    // callback runs.
    expanded.value = false
    onSelected(newValue)
}
