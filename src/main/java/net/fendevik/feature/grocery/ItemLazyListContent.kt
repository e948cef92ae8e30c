/*
 * Renders the nested variant section as a lazy list item. Both states are read during composition,
 * so a change to either recomposes it. Text edits are sent as an UpdateNestedVariantSelection
 * action, and the section is enabled only while the list is non-empty.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.ItemLazyListContent(
    onTextChange: (GroceryAction) -> Unit,
    itemState: State<UINestedParentVariantOption?>,
    listState: State<List<Any>>
) {
    NestedVariantSection(
        nestOption = itemState.value,
        onValueChange = { it: String ->
            onTextChange(UpdateNestedVariantSelection(it))
        },
        enableState = listState.value.isNotEmpty()
    )
}
