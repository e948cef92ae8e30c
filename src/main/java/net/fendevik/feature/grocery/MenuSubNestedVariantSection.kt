/*
 * Stacks one ParentNestedVariantSection per parent variant option in a full-width column, giving
 * each the same updateNestedVariantSelection callback, which takes a parent option and a nested
 * option.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun MenuSubNestedVariantSection(
    variantOptions: List<UINestedParentVariantOption>,
    updateNestedVariantSelection: (UINestedParentVariantOption, UINestedVariantOption) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // The index is ignored, so rows follow list order, and an empty list draws an empty
        // column.
        variantOptions.forEachIndexed { _, uiNestedParentVariantOption ->
            ParentNestedVariantSection(uiNestedParentVariantOption, updateNestedVariantSelection)
        }
    }
}
