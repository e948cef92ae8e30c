/*
 * Builds the item details screen as one lazy list: a header row, then either the nested variant
 * section or the type and size sections, then a divider and one row per modifier. Each input list
 * is wrapped in remember plus derivedStateOf, and these State holders, rather than plain lists,
 * are passed to the row builders, so every row reads the same deduplicated modifier list. Each
 * builder is used as row content: some are called directly with the item scope, some through
 * ItemContent, and some are passed whole as an item's content.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun MenuItemDetailsListSections(
    menuDetailsLazyState: LazyListState,
    menuItemDetails: ItemDetailsContent,
    enabled: Boolean,
    onClick: (() -> Unit)? = null,
    state: MenuItemDetailsState,
    onLongClick: () -> Unit = {},
    onMenuItemDetailsEvents: (MenuEvent) -> Unit,
) {
    // Modifiers without duplicate ids, keeping the first occurrence
    val items = remember(state.menuModifierList) {
        // remember is keyed on the list reference, so a new list instance builds a new derived
        // state instead of reusing the old one.
        derivedStateOf {
            // Ids must be unique because they become the LazyColumn keys below, and a lazy list
            // rejects duplicate keys; for example ids [1, 2, 1] become [1, 2].
            state.menuModifierList.distinctBy {
                it.id
            }
        }
    }

    val extras = remember(menuItemDetails.variantOptions) {
        derivedStateOf {
            menuItemDetails.variantOptions
        }
    }

    val sections = remember(state.menuItemSizeList) {
        derivedStateOf {
            state.menuItemSizeList
        }
    }

    val details = remember(menuItemDetails.nestedParentVariantOption) {
        derivedStateOf {
            menuItemDetails.nestedParentVariantOption
        }
    }

    // The 250dp bottom padding lets the last row scroll well above the list's bottom edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = EvolvTheme.colors.bg.primary.color),
        state = menuDetailsLazyState,
        contentPadding = PaddingValues(
            bottom = 250.dp,
        ),
    ) {
        // The header is always the first row.
        item {
            // The renderer yields content that is run at once with this item's scope.
            MenuItemDetailsSectionRenderer(
                menuItemState = menuItemDetails,
                sectionParams = state,
                enabled = enabled,
                onClick = { onClick?.invoke() },
                onLongClick = onLongClick,
            )(this)
        }
        // An item chosen through nested variants shows them instead of the type and size sections.
        if (state.hasNestedVariants) {
            item {
                MenuItemDetailsListSectionsItem(
                    onItemClick = onMenuItemDetailsEvents,
                    itemDetailsState = details,
                    itemsState = items,
                ).ItemContent(this)
            }
        } else {
            // Empty types or sizes add no row, so no blank section is left in the list.
            if (extras.value.isNotEmpty()) {
                item {
                    MenuItemDetailsListSectionsTailItem(
                        viewState = state,
                        onEvent = onMenuItemDetailsEvents,
                        listState = extras,
                        extraItemsState = sections,
                    ).ItemContent(this)
                }
            }

            if (sections.value.isNotEmpty()) {
                // The object itself is handed over as the item's content, unlike the rows above
                // that are called directly or through ItemContent.
                item(content = MenuItemDetailsSectionsItem(
                    viewModel = state,
                    onSectionClick = onMenuItemDetailsEvents,
                    modifierSections = sections,
                    optionSections = items,
                ))
            }
        }

        // Divider and modifier rows follow either branch above, but only when at least one
        // modifier remains after deduplication.
        if (items.value.isNotEmpty()) {
            // The divider gets both the size and type states.
            item(content = MenuItemDetailsDividerItem(sectionsState = sections, extrasState = extras))
            // Rows are keyed by modifier id, so they keep their identity when the list changes;
            // each row gets the whole list and its index and finds its own entry from them.
            itemsIndexed(items = items.value, key = { _, item -> item.id }) { index, _ ->
                MenuItemsIndexedContent(
                    items = items.value,
                    actions = state,
                    onSelect = onMenuItemDetailsEvents,
                    selectedItemState = items,
                )(this, index)
            }
        }
    }
}
