/*
 * Builds the lazily scrolling detail list for one menu item. It starts with a details section,
 * then shows either a nested-variants block or up to two variant-section blocks, and ends with a
 * section block and one row per modifier. The composable wraps four inputs in remembered derived
 * states and passes them to the LazyListScope builder. The builder decides which items to emit by
 * checking whether those states are empty. Events from every block go back through the single
 * onEvent callback.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * The key joins the id and the position, so id "m7" at index 2 gives "m7_2". Rows sharing an id
 * still get distinct keys.
 */
fun itemKey(index: Int, item: MenuModifier): Any = "${item.id}_$index"
fun stateItems(state: MenuItemDetailsState): List<GroceryItem> = state.menuItemSizeList
fun emptyResult() {}
fun detailsState(menuItemDetails: CartItemInput): VariantsArrangement = menuItemDetails.state
/**
 * distinctBy keeps the first modifier seen for each id, in its original order, and drops the later
 * duplicates.
 */
fun distinctById(state: MenuItemDetailsState): List<MenuModifier> =
    state.menuModifierList.distinctBy { it.id }
fun detailItems(menuItemDetails: CartItemInput): List<Any> = menuItemDetails.items

fun LazyListScope.buildListContent(
    state: MenuItemDetailsState,
    menuItemDetails: CartItemInput,
    isEnabled: Boolean,
    onAddClick: (() -> Unit)?,
    onRemoveClick: () -> Unit,
    onEvent: (VariantsSelector) -> Unit,
    headerState: State<VariantsArrangement>,
    itemsState: State<List<MenuModifier>>,
    sectionsState: State<List<Any>>,
    optionsState: State<List<GroceryItem>>
) {
    // The details section is always emitted first, whatever the other lists hold.
    item {
        MenuItemDetailsSection(menuItemDetails, state, isEnabled, onAddClick, onRemoveClick)
    }

    // When nested variants are on, both section blocks below are skipped, even if their lists are
    // non-empty.
    if (state.isNestedVariantsEnabled) {
        item {
            ItemLazyListContent(onEvent, headerState, itemsState)
        }
    } else {
        if (sectionsState.value.isNotEmpty()) {
            item {
                MenuItemDetailsSectionsItem(state, onEvent, sectionsState, optionsState)
            }
        }
        if (optionsState.value.isNotEmpty()) {
            item {
                MenuItemDetailsSectionsItem2(state, onEvent, optionsState, itemsState)
            }
        }
    }

    // The section block and the modifier rows appear only when the deduplicated modifier list has
    // at least one entry.
    if (itemsState.value.isNotEmpty()) {
        item {
            LazyItemSectionContent(sectionsState, optionsState)
        }
        // Capturing the list once means the count, the key lambda and the row content all index
        // the same list instance.
        val localItems = itemsState.value
        val keyFn = { index: Int -> itemKey(index, localItems[index]) }
        // Every row returns null as its content type, so all rows fall into one type for reuse.
        val contentTypeFn = { _: Int -> null }
        val contentFn = ItemsIndexedContent(localItems, state, onEvent, itemsState)
        items(
            count = localItems.size,
            key = keyFn,
            contentType = contentTypeFn,
            itemContent = contentFn
        )
    }
}

@Composable
fun MenuItemDetailsListSections(
    menuDetailsLazyState: LazyListState,
    menuItemDetails: CartItemInput,
    isEnabled: Boolean,
    onAddClick: (() -> Unit)? = null,
    state: MenuItemDetailsState,
    onRemoveClick: () -> Unit = ::emptyResult,
    onMenuItemDetailsEvents: (VariantsSelector) -> Unit
) {
    // Each remember is keyed on its source value, so a new derived state, reading the current
    // inputs, is built whenever that value changes.
    val deduplicatedModifiers = remember(state.menuModifierList) {
        derivedStateOf { distinctById(state) }
    }
    val currentItems = remember(menuItemDetails.items) {
        derivedStateOf { detailItems(menuItemDetails) }
    }
    val headerSizeItem = remember(state.menuItemSizeList) {
        derivedStateOf { stateItems(state) }
    }
    val current = remember(menuItemDetails.state) {
        derivedStateOf { detailsState(menuItemDetails) }
    }
    // The 250dp bottom padding lets the last rows scroll up past the bottom edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(EvolvTheme.colors.background.values.one.value),
        state = menuDetailsLazyState,
        contentPadding = PaddingValues(bottom = 250.dp),
        reverseLayout = false,
        content = {
            buildListContent(
                state,
                menuItemDetails,
                isEnabled,
                onAddClick,
                onRemoveClick,
                onMenuItemDetailsEvents,
                current,
                deduplicatedModifiers,
                currentItems,
                headerSizeItem
            )
        }
    )
}
