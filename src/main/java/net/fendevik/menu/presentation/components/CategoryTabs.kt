/*
 * Shows a horizontally scrollable row of menu category tabs and keeps it in step with a lazy list
 * of menu items. CategoryTabs filters the items by the search text and asks the view model which
 * category the first visible item belongs to, and that category's position becomes the highlighted
 * tab. Tapping a tab works the other way: handleCategoryClick finds the list index for that
 * category, scrolls the list there and logs the choice. Both directions share the remembered
 * previousSelectedTabIndex and selectedTabIndex states.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.menu.domain.model.MenuCategory
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.presentation.states.CategoryState
import net.fendevik.menu.presentation.states.MenuState
import net.fendevik.menu.presentation.viewmodels.MenuViewModel

@Composable
fun CategoryScrollableTabs(
    categoryTabs: List<MenuCategory>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    onItemClick: (MenuCategory) -> Unit
) {
    // Starts at 0, but both branches below copy selectedIndex on every recomposition, so the
    // caller's index always replaces any value set by a tab click.
    val selectedTabIndex = remember { mutableStateOf(0) }
        if (selectedIndex > 0) {
            selectedTabIndex.value=selectedIndex
        } else {
           selectedTabIndex.value=selectedIndex
        }

    // The indicator is placed from selectedIndex, while tab colours come from selectedTabIndex,
    // and tabPositions[selectedIndex] needs selectedIndex to be a valid position in categoryTabs.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex.value,
        backgroundColor = ThemeColors.successColor, // Background color of the tab row
        contentColor = ThemeColors.red, // Default content color for tabs
        edgePadding = 0.dp, // No padding at the edges
        indicator = { tabPositions ->
            TopIndicator(
                color = ThemeColors.red,
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
            )
        },
        tabs = {
            categoryTabs.forEachIndexed { index, category ->
                val isSelected = selectedTabIndex.value == index
                // A click first reports the index and then the category, so in CategoryTabs
                // selectedTabIndex is updated before handleCategoryClick reads it as the logged
                // column number.
                Tab(
                    selected = isSelected,
                    onClick = {
                        onTabClick(index)
                        onItemClick(category)
                    },
                    text = {
                        Text(
                            text = category.name,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = currentFontFamily, // Use current font family
                            maxLines = 1
                        )
                    },
                    selectedContentColor = ThemeColors.red,
                    unselectedContentColor = ThemeColors.outline
                )
            }
        }
    )
}

@Composable
fun CategoryTabs(
    viewModel: MenuViewModel,
    state: LazyListState,
    restaurantId: Int,
    branchId: Int,
    searchText: MutableState<String>
) {
    val scope = rememberCoroutineScope()
    val selectedTabIndex = remember { mutableStateOf(0) }

    // Both reads use remember with no keys, so the lists are taken once, at first composition, and
    // the casts throw if the states are of another type at that moment.
    val menuItems = remember { (viewModel.menuUiState.value as MenuState).unifiedMenuList.menuList }
    val categories = remember { (viewModel.menuCategoryList.value as CategoryState).categoryList }
    val previousSelectedTabIndex = remember { mutableStateOf(0) }

    // Reading this derived value inside composition makes the function recompose as the list
    // scrolls past item boundaries.
    val firstVisibleItemIndex =
        remember { derivedStateOf { state.firstVisibleItemIndex } }

    // Recomputed on each recomposition, so typing in the search field changes which items the tab
    // lookup sees.
    val filteredItems = viewModel.filterMenuItems(searchText.value, menuItems)

    if (categories.isNotEmpty()) {
        // While the user is dragging the list, the shared index is reset to 0 before
        // getSelectedCategoryId receives it.
        if (state.isScrollInProgress) {
            previousSelectedTabIndex.value = 0
        }
        var targetId = ""
        if (filteredItems.isNotEmpty()) {
            // The lookup runs only for a valid position; with 10 filtered items, a first visible
            // index of 10 leaves targetId empty, and the first tab is shown.
            if (firstVisibleItemIndex.value >= 0 && firstVisibleItemIndex.value < filteredItems.size) {
                targetId = viewModel.getSelectedCategoryId(filteredItems, previousSelectedTabIndex, firstVisibleItemIndex.value)
            }
            // A single result overrides the lookup and uses its own categoryId, or "0" when that
            // is null.
            if (filteredItems.size == 1) {
                targetId = filteredItems[0].categoryId ?: "0"
            }
        }

        // Falls back to the first tab when no category matches
        val selectedIndex = categories.indexOfFirst { it.id == targetId }.coerceAtLeast(0)

        val onSelect: (Int) -> Unit = { index ->
            selectedTabIndex.value = index
        }

        // Rebuilt only when one of these keys changes; the two MutableState objects are passed in
        // whole, so the lambda reads their current values when clicked.
        val onClick = remember (viewModel, filteredItems, scope, state, categories, restaurantId, branchId) {
            { menuCategory: MenuCategory ->
                handleCategoryClick(
                    model = viewModel,
                    menuItems = filteredItems,
                    selectedIndexState = previousSelectedTabIndex,
                    scope = scope,
                    categories = categories,
                    tabIndexState = selectedTabIndex,
                    restaurantId = restaurantId,
                    branchId = branchId,
                    state = state,
                    menuCategory = menuCategory
                )
            }
        }

        CategoryScrollableTabs(
            categoryTabs = categories,
            selectedIndex = selectedIndex,
            onTabClick = onSelect,
            onItemClick = onClick
        )
    }
}

private fun handleCategoryClick(
    model: MenuViewModel,
    menuItems: List<MenuItem>,
    selectedIndexState: MutableState<Int>,
    scope: CoroutineScope,
    categories: List<MenuCategory>,
    tabIndexState: MutableState<Int>,
    restaurantId: Int,
    branchId: Int,
    state: LazyListState,
    menuCategory: MenuCategory
) {
    val index = model.findCategoryIndex(menuItems, menuCategory, selectedIndexState)
    // scrollToItem suspends, so it runs in the composition's coroutine scope, and logging goes
    // ahead without waiting for the scroll to finish.
    scope.launch {
        state.scrollToItem(index)
    }
    model.logCategorySelected(
        numOfCategories = categories.size,
        categoryId = menuCategory.id,
        categoryName = menuCategory.name,
        columnNumber = tabIndexState.value,
        restaurantId = restaurantId,
        branchId = branchId
    )
}

/**
 * Draws a 2 dp full-width bar moved 46 dp upward; the caller's modifier, here tabIndicatorOffset,
 * sets its horizontal position and width.
 */
@Composable
fun TopIndicator(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = (-46).dp) // Shift the indicator up to the top of the tab
            .height(2.dp)
            .background(color)
    )
}
