package net.fendevik.core.flagvent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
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

/**
 * One row per flag: tapping it opens a dropdown of values. The caller owns the expanded state, so
 * it can also be read or reset from outside.
 */
private class FeatureFlagItemView(
    private val expanded: MutableState<Boolean>,
    private val item: FeatureFlagState,
    private val onOptionSelected: (FlagValueSerializerHolder) -> Unit
) {
    @Composable
    fun Content(sCol: ColumnScope) {
        Box(
            modifier = Modifier
                .clickable {
                    expandMenu(expanded)
                }
                .padding(EvolvTheme.spacing.level3),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.level3),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lookup is by key in FlagKey.globalSheetOptions. If no entry matches, the row
                // counts as not overridden and the icon is left out.
                val isOverridden = FlagKey.globalSheetOptions
                    .firstOrNull { it.key == item.key }?.isOverridden ?: false
                if (isOverridden) {
                    Icon(
                        painter = painterResource(IconResIds.iconFilter),
                        contentDescription = null,
                        modifier = Modifier.size(EvolvTheme.iconSizes.level1),
                        tint = EvolvTheme.colors.content.primary.body,
                    )
                }
                Text(
                    text = item.key,
                    modifier = Modifier.weight(1f),
                    color = EvolvTheme.colors.content.primary.body,
                    style = EvolvTheme.typography.bodyText.default.bold
                )
                // This `when` covers every holder case, so adding a new case fails to compile
                // until it gets a label here.
                val itemValue = when (val value = item.value) {
                    FlagValueSerializerHolder.FilterAll -> stringResource(StringResIds.filterAllLabel)
                    FlagValueSerializerHolder.FalseValue -> stringResource(StringResIds.falseValueLabel)
                    is FlagValueSerializerHolder.RemoteFlagValue -> remoteText(value.value)
                }
                Text(
                    text = itemValue,
                    color = EvolvTheme.colors.content.primary.body,
                    style = EvolvTheme.typography.bodyText.narrow.bold
                )
                androidx.compose.material3.Icon(
                    imageVector = Icons.Outlined.KeyboardArrowDown,
                    contentDescription = null,
                    tint = EvolvTheme.colors.content.primary.body
                )
            }
            // The dropdown sits in the same Box as the row so it opens at the row. Whether it
            // shows depends only on expanded.value.
            FlagValueDropDown(
                expanded = expanded.value,
                item = item,
                onDismiss = remember {
                    { collapseMenu(expanded) }
                },
                onOptionSelected = remember(onOptionSelected) {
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

    // The menu is closed before the callback runs, so it stays closed even if onSelected throws.
    expanded.value = false
    onSelected(newValue)
}
