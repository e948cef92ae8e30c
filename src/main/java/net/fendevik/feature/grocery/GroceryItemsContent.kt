package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.isNotNull
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Holds the screen's state handles. Reading their values inside Content makes the composable
 * recompose when they change.
 */
class GroceryItemsContent(
    private val modifier: Modifier,
    private val uiState: GroceryScreenState,
    private val onEvent: (GroceryItemsAction) -> Unit,
    private val selectedTabIndex: MutableIntState,
    private val subCategories: State<List<UISubCategory>>,
    private val tabsScrollable: MutableState<Boolean>,
    private val tabIndexMap: State<Map<Int, Int>>,
    private val coroutineScope: CoroutineScope,
    private val lazyGridState: LazyGridState,
    private val gridItems: State<List<GroceryItemsGridEntry>>,
    private val selectedItemId: MutableState<String>,
    private val isSheetVisible: MutableState<Boolean>,
    private val isSearchVisible: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val restaurantState: State<UiRestaurant>,
    private val onAction: (GroceryItemsAction) -> Unit,
) {
    @Composable
    fun Content(innerPadding: PaddingValues) {
        val filteredSubCategories = subCategories.value

        // Box stacks its children, so the sheets and the bottom-aligned cart bar draw over the
        // Column. The caller's modifier is applied to the Column, not to this Box.
        Box(
            modifier = Modifier,
        ) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                // With no subcategories the empty state is shown, and uiState.isLoading is not
                // consulted on this path.
                if (filteredSubCategories.isNotEmpty()) {
                    // With exactly one subcategory the tab row is omitted and only the grid is
                    // shown.
                    if (filteredSubCategories.size > 1) {
                        SubCategoryTabs(
                            subCategoryList = filteredSubCategories,
                            onSubCategorySelected = { index ->
                                selectedTabIndex.intValue = index
                                tabsScrollable.value =
                                    (subCategories.value.lastOrNull()?.items ?: emptyList()).size <= 3
                                val scrollIndex = tabIndexMap.value[index] ?: 0
                                coroutineScope.launch {
                                    // animateScrollToItem is a suspend call, so it runs in the
                                    // supplied scope rather than in the click callback.
                                    lazyGridState.animateScrollToItem(scrollIndex)
                                }
                            },
                            selectedIndex = selectedTabIndex.intValue,
                        )
                    }
                    GroceryItemsList(
                        items = gridItems.value,
                        isLoading = uiState.isLoading,
                        listState = lazyGridState,
                        onEvent = { groceryEvents -> onEvent(groceryEvents) },
                        onItemClick = { item -> selectedItemId.value = item.itemId },
                    )
                } else {
                    EmptyListStateView()
                }
            }

            CategoriesSheet(
                isVisible = isSheetVisible.value,
                onDismiss = { isSheetVisible.value = false },
                categories = uiState.categories ?: emptyList(),
                onCategorySelected = { category ->
                    isSheetVisible.value = false
                    onEvent(CategorySelected(category))
                },
            )

            SearchSheet(
                isVisible = isSearchVisible.value,
                isSearchLoading = uiState.isSearchLoading,
                isSearchEmpty = uiState.isSearchEmpty,
                isLoading = uiState.isLoading,
                searchResults = uiState.searchGroceryList ?: emptyList(),
                onQueryChange = { query ->
                    searchQuery.value = query
                    onEvent(SearchQueryChanged(query))
                },
                onClose = {
                    isSearchVisible.value = false
                    onEvent(SearchQueryChanged(""))
                },
                onItemClick = { item -> selectedItemId.value = item.itemId },
                onAddItem = { item -> onEvent(AddSearchItemToCart(item)) },
                onSuggestionClick = { text -> onEvent(SearchSuggestionClicked(text)) },
                onSuggestionRemove = { text -> onEvent(SearchSuggestionRemoved(text)) },
            )

            // A blank id means nothing is selected. The sheet is composed only while an id is set,
            // so isVisible below is always true here.
            if (selectedItemId.value.isNotBlank()) {
                ItemDetailsSheet(
                    isVisible = selectedItemId.value.isNotBlank(),
                    itemId = selectedItemId.value,
                    restaurant = GroceryMappers.toCacheRestaurantModel(restaurantState.value),
                    currency = restaurantState.value.getCurrency(),
                    isLoading = uiState.isLoading,
                    onDismiss = {
                        selectedItemId.value = ""
                        // Re-run the current search once the item sheet closes
                        onEvent(SearchQueryChanged(searchQuery.value))
                    },
                )
            }

            AnimatedVisibility(
                visible = uiState.cartItemsCount > 0 && uiState.cartRestaurant.isNotNull(),
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                CartSummaryBar(
                    uiState = uiState,
                    restaurant = restaurantState.value,
                    onAction = onAction,
                    onEvent = onEvent,
                )
            }
        }
    }
}
