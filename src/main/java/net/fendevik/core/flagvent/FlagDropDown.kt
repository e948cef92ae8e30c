/*
 * Builds the value picker for one feature flag: a dropdown of three choices, each drawn as a menu
 * item that shows a check mark when it matches the flag's current value. Picking an item passes
 * the chosen FlagValueSerializerHolder to onSelect, and opening or closing the menu stays with the
 * caller through expanded and onDismissRequest. The remote choice carries the flag's current
 * remote Boolean, so remoteText can show that value in its label.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Suppress("UnusedPrivateMember", "FunctionNaming")
@Composable
internal fun remoteText(value: Boolean?): String {
    // The Boolean? first becomes a word, for example null gives the valueUnset text, which is then
    // placed into the remoteValueFormat string.
    val remoteValue = when (value) {
        true -> stringResource(StringResIds.valueTrue)
        false -> stringResource(StringResIds.valueFalse)
        null -> stringResource(StringResIds.valueUnset)
    }
    return stringResource(
        StringResIds.remoteValueFormat,
        remoteValue,
    )
}

@Suppress("UnusedPrivateMember", "FunctionNaming")
@Composable
private fun FlagValueDropdownMenuItem(
    flag: FeatureFlagState,
    value: FlagValueSerializerHolder,
    text: String,
    onSelect: (FlagValueSerializerHolder) -> Unit,
) {
    // Any remote option counts as selected when the flag follows the remote value
    val isSelected = when (value) {
        is Remote -> flag.value is Remote
        else -> flag.value == value
    }

    DropdownMenuItem(
        text = {
            Text(
                text = text,
            )
        },
        onClick = { onSelect(value) },
        trailingIcon = {
            if (isSelected) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        },
    )
}

@Suppress("UnusedPrivateMember", "FunctionNaming")
@Composable
internal fun FlagValueDropDown(
    expanded: Boolean,
    flag: FeatureFlagState,
    onDismissRequest: () -> Unit,
    onSelect: (FlagValueSerializerHolder) -> Unit,
) {
    // List order is the on-screen order. FilterAll is paired with the valueTrue label and
    // FalseValue with valueFalse, while the remote option is rebuilt from flag.remote on each
    // composition, so its label follows the latest remote value.
    val options = listOf(
        FilterAll to stringResource(StringResIds.valueTrue),
        FalseValue to stringResource(StringResIds.valueFalse),
        Remote(flag.remote) to remoteText(flag.remote),
    )
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(EvolvTheme.colors.surface.secondary.color),
    ) {
        options.forEach { (value, text) ->
            FlagValueDropdownMenuItem(
                flag = flag,
                value = value,
                text = text,
                onSelect = onSelect,
            )
        }
    }
}
