/*
 * Builds the scrolling list of modifier sections for a menu item, drawing nothing unless the item
 * has a `umc` value and the view model's `modifierSelectionsView` is non-empty. Each entry of
 * `modifierSelectionsView` becomes one lazy item, keyed by its position and id. Only entries with
 * options are drawn, each through `UmcModifierSection`. The caller's `LazyListState` is passed in
 * so it can control or observe scrolling.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.addtocart.presentation.MenuDetailsViewModel

@Composable
fun UmcMenuItemDetailsList(
    viewModel: MenuDetailsViewModel, lazyListState: LazyListState
) {
    val menuItem = viewModel.menuItemDetailsState.value.menuItemDetails
    // If either condition fails, no list is emitted at all.
    if (menuItem?.umc != null && viewModel.modifierSelectionsView.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .padding(
                    start = 10.dp, top = 10.dp, end = 10.dp
                )
                .fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(bottom = 150.dp)
        ) {
            addMenuItems(viewModel, this)
        }
    }
}

//Adding the list of view to the lazy column
private fun addMenuItems(
    viewModel: MenuDetailsViewModel, lazyColumn: LazyListScope
) {
    val modifiers = viewModel.modifierSelectionsView

    // Keys join the index with the id, so two entries that share an id still get distinct keys;
    // `contentType` is null for every item.
    lazyColumn.items(
        count = modifiers.size,
        key = { index -> modifierKey(index, modifiers[index]) },
        contentType = { null },
    ) { index ->
        val umcChoiceModifier = modifiers[index]
        // An entry with no options still takes a key and a slot but draws nothing.
        if (umcChoiceModifier.options.isNotEmpty()) {
            UmcModifierSection(umcChoiceModifier, viewModel)
        }
    }
}

//Create a unique key using both index and ID
private fun modifierKey(index: Int, item: UmcModifiers): Any {
    // For example, index 2 with id 7 gives the key "2-7".
    return "$index-${item.id}"
}
