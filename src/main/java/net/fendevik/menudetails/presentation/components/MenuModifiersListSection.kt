/*
 * Lays out a horizontally padded, full-width column with one MenuModifiersSection per modifier, in
 * list order, and passes the same view model and isEnabled flag to each.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun MenuModifiersListSection(
    menuModifierList: List<MenuItemModifier>,
    viewModel: MenuItemDetailsViewModel,
    isEnabled: Boolean = false
) {
    Column(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth()
    ) {
        menuModifierList.forEach { modifier ->
            if (modifier.options.isNotEmpty()) {
                // Keying by modifier id keeps each section's remembered state with its modifier
                // when entries are added, removed or reordered; a modifier with no options is
                // skipped and gets no section.
                key(modifier.id) {
                    MenuModifiersSection(
                        viewModel = viewModel,
                        menuItemModifier = modifier,
                        isEnabled = isEnabled
                    )
                }
            }
        }
    }
}
