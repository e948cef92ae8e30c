package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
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
    onMenuItemDetailsEvents: (MenuNavigationEvent) -> Unit,
) {
    // Modifiers without duplicate ids, keeping the first occurrence
    val items by remember(state.menuModifierList) {
        derivedStateOf {
            state.menuModifierList.distinctBy {
                it.id
            }
        }
    }

    val extras by remember(menuItemDetails.variantOptions) {
        derivedStateOf {
            menuItemDetails.variantOptions
        }
    }

    val sections by remember(state.menuItemSizeList) {
        derivedStateOf {
            state.menuItemSizeList
        }
    }

    val details by remember(menuItemDetails.nestedParentVariantOption) {
        derivedStateOf {
            menuItemDetails.nestedParentVariantOption
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = EvolvTheme.colors.background),
        state = menuDetailsLazyState,
        contentPadding = PaddingValues(
            bottom = 250.dp,
        ),
    ) {
        // The header is always the first row, and it shows even while loading.
        item {
            MenuItemDetailsSectionRenderer(
                sectionParams = menuItemDetails,
                enabled = enabled,
                onClick = onClick,
                menuItemState = state,
                onLongClick = onLongClick,
            )
        }
        // While loading, one tail item replaces both the extras and sizes sections. The divider
        // and modifier rows below are still added.
        if (state.isLoading) {
            item {
                MenuItemDetailsListSectionsTailItem(
                    nestedParentVariantOption = details,
                    modifiers = items,
                    onEvent = onMenuItemDetailsEvents,
                )
            }
        } else {
            // Empty extras or sizes add no row, so no blank section is left in the list.
            if (extras.isNotEmpty()) {
                item {
                    MenuItemDetailsListSectionsItem(
                        state = state,
                        onEvent = onMenuItemDetailsEvents,
                        extras = extras,
                        sections = sections,
                    )
                }
            }

            if (sections.isNotEmpty()) {
                item {
                    MenuItemDetailsSectionsItem(
                        state = state,
                        onEvent = onMenuItemDetailsEvents,
                        sections = sections,
                        items = items,
                    )
                }
            }
        }

        // The divider is only added when at least one modifier row follows it.
        if (items.isNotEmpty()) {
            item {
                MenuItemDetailsDividerItem(sectionsState = sections, extrasState = extras)
            }
            // Rows keep their position and state by modifier id.
            itemsIndexed(items = items, key = { _, item -> item.id }) { index, _ ->
                MenuItemsIndexedContent(
                    items = items,
                    index = index,
                    actions = state,
                    onEvent = onMenuItemDetailsEvents,
                )
            }
        }
    }
}
