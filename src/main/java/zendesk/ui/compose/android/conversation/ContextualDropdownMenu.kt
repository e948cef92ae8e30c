/*
 * Shows an always-open Material 3 dropdown with one item per option in a CommonModelBase. Choosing
 * an item passes it to onSelect and then calls onDismiss; tapping outside calls only onDismiss.
 */
package zendesk.ui.compose.android.conversation

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zendesk.ui.compose.android.common.model.CommonModelBase
import zendesk.ui.compose.android.common.model.CommonModelMarker

@Composable
fun ContextualDropdownMenu(
    contextualMenuOptionsList: CommonModelBase,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onSelect: (CommonModelMarker) -> Unit = {}
) {
    // Since expanded is fixed at true, the menu shows whenever this is composed, so the caller
    // hides it by no longer composing it.
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismiss,
        modifier = modifier
    ) {
        // Items keep list order; an empty options list gives an empty menu.
        contextualMenuOptionsList.options.forEach { option ->
            DropdownMenuItem(
                text = { Text(text = option.text) },
                // Report the chosen option, then close the menu
                onClick = {
                    onSelect(option)
                    onDismiss()
                }
            )
        }
    }
}
