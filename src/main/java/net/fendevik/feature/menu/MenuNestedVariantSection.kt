package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable function that renders a section of parent variant options with their nested items.
 * Displays all parent items and their sub-items.
 *
 * @param variantOptions List of the groups to render
 * @param updateNestedVariantSelection  callback to inform parent of selection changes
 */
@Composable
fun MenuSubNestedVariantSection(
    variantOptions: List<UINestedParentVariantOption>,
    updateNestedVariantSelection: (UINestedParentVariantOption, String) -> Unit,
) = Column(modifier = Modifier.fillMaxWidth()) {
    // The index is ignored. Groups render in list order, each with its nested items, and an empty
    // list gives an empty column.
    variantOptions.forEachIndexed { _, optionParentItem ->
        MenuParentNestedVariantSection(optionParentItem, updateNestedVariantSelection)
    }
}
