/*
 * Draws a filter icon that opens a dropdown of three filter options (all, false value, remote).
 * One remembered expanded flag is shared by the icon, the menu and every row: the icon sets it,
 * and both a dismiss and a row tap clear it. Each row decides whether it shows a check mark by
 * comparing itself with selectedItem. A tap on a checked row reports null, and a tap on an
 * unchecked row reports that row's item, so tapping the current choice again resets the filter.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.foundation.indication.rememberIndication
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.DrawableResources
import androidx.compose.material3.Icon as MaterialIcon

@Composable
fun FilterDropDown(
    selectedItem: FlagValueSerializerHolder?,
    onSelect: (FlagValueSerializerHolder?) -> Unit
) {
    // Remembered so the open or closed state survives recomposition; showMenu and hideMenu are the
    // only writers.
    val expanded = remember { mutableStateOf(false) }
    // Remote(null) only stands for the remote option. Rows match it by type, so its
    // payload never affects the check mark.
    val items = listOf(
        Pair(FilterAll, StringResIds.stringRes2),
        Pair(FalseValue, StringResIds.stringRes1),
        Pair(Remote(null), StringResIds.stringRes4),
    )

    Box {
        // The icon is the only trigger that opens the menu.
        Icon(
            painter = painterResource(DrawableResources.drawableResourceG),
            contentDescription = null,
            modifier = Modifier
                .size(EvolvTheme.iconSizes.small)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberIndication(bounded = false),
                    onClick = { showMenu(expanded) },
                ),
            tint = EvolvTheme.colors.content.primary.color,
        )
        // A dismiss closes the menu without calling onSelect, so the selection stays as it was.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { hideMenu(expanded) },
            modifier = Modifier.background(color = EvolvTheme.colors.surface.primary.color),
        ) {
            // The list order sets the row order: all, then false value, then remote.
            items.forEach { (item, textRes) ->
                FlagDropdownMenuItem(selectedItem, item, textRes) { value ->
                    onSelect(value)
                    // Runs after onSelect, so the menu closes whether a value or null was
                    // reported.
                    hideMenu(expanded)
                }
            }
        }
    }
}

private fun showMenu(expanded: MutableState<Boolean>) {
    expanded.value = true
}

private fun hideMenu(expanded: MutableState<Boolean>) {
    expanded.value = false
}

/**
 * Kept at file level so each checked row reuses the same composable lambda.
 */
private val selectedIcon: @Composable () -> Unit = {
    MaterialIcon(Icons.Filled.Check, contentDescription = null)
}

@Composable
fun FlagDropdownMenuItem(
    selectedItem: FlagValueSerializerHolder?,
    item: FlagValueSerializerHolder,
    textRes: Int,
    onItemSelected: (FlagValueSerializerHolder?) -> Unit
) {
    // Any Remote selection checks the remote row, whatever it holds. Other rows need an
    // equal value.
    val selected = if (item is Remote) {
        selectedItem is Remote
    } else {
        // Example: a null selection checks no row; a FalseValue selection checks only the rows
        // whose item equals it.
        selectedItem == item
    }
    DropdownMenuItem(
        text = { Text(stringResource(textRes)) },
        onClick = {
            onFlagSelected(onItemSelected, selected, item)
        },
        trailingIcon = {
            if (selected) {
                selectedIcon()
            }
        }
    )
}

// Selecting the already selected item clears the selection.
private fun onFlagSelected(
    onSelect: (FlagValueSerializerHolder?) -> Unit,
    selected: Boolean,
    flag: FlagValueSerializerHolder
) {
    // Choosing the unchecked remote row reports Remote(null), the row's own item, not any payload
    // held by the earlier selection.
    onSelect(if (selected) null else flag)
}
