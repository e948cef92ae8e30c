/*
 * Draws the grocery items screen from state holders passed in by the caller: subcategory tabs over
 * an item grid or an empty view, a category sheet, a search sheet, an item details sheet and a
 * cart bar. Callbacks write back into those MutableStates or forward GroceryItemsAction events
 * through onEvent. A non-blank selectedItemId opens the details sheet, and closing it resets the
 * id to an empty string. Choosing a tab sets isProgrammaticScroll for the length of the animated
 * grid scroll.
 */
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
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import net.fendevik.feature.menu.MenuItemDetailsScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The class keeps no state of its own; every MutableState belongs to the caller and is only read
 * and written from Content.
 */
class GroceryItemsContent(
    private val modifier: Modifier,
    private val uiState: GroceryItemsScreenState,
    private val onEvent: (GroceryItemsAction) -> Unit,
    private val selectedTabIndex: MutableIntState,
    private val subCategories: State<List<UISubCategory>>,
    private val isProgrammaticScroll: MutableState<Boolean>,
    private val tabIndexMap: State<Map<Int, Int>>,
    private val coroutineScope: CoroutineScope,
    private val lazyGridState: LazyGridState,
    private val gridItems: State<List<GroceryBaseState>>,
    private val selectedItemId: MutableState<String>,
    private val isSheetVisible: MutableState<Boolean>,
    private val isSearchVisible: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val restaurantState: State<UiRestaurant>,
    private val onAction: (NavigationAction) -> Unit,
) {
    @Composable
    fun Content(innerPadding: PaddingValues) {
        // Reading the State value here makes Content recompose when the subcategory list changes.
        val filteredSubCategories = subCategories.value

        // The outer Box takes a bare Modifier; the passed modifier and the inner padding go to the
        // Column instead.
        Box(
            modifier = Modifier,
        ) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                if (filteredSubCategories.isNotEmpty()) {
                    // The tab row shows only with two or more subcategories; a single one shows
                    // the grid without tabs.
                    if (filteredSubCategories.size > 1) {
                        SubCategoryTabs(
                            subCategoryList = filteredSubCategories,
                            onSubCategorySelected = { index ->
                                selectedTabIndex.intValue = index
                                // The grid's own scroll listener leaves the tab alone until this
                                // scroll has ended.
                                isProgrammaticScroll.value = true
                                val scrollIndex = tabIndexMap.value[index] ?: 0
                                coroutineScope.launch {
                                    lazyGridState.animateScrollToItem(scrollIndex)
                                    // Cleared only after animateScrollToItem returns, so the flag
                                    // stays set for the whole animation.
                                    isProgrammaticScroll.value = false
                                }
                            },
                            selectedIndex = selectedTabIndex.intValue,
                        )
                    }
                    // Quick add shows only while the store can take the order.
                    GroceryItemsList(
                        gridItems = gridItems.value,
                        enabled = uiState.isStoreAndItemAvailable,
                        lazyGridState = lazyGridState,
                        onEvent = { groceryEvents -> onEvent(groceryEvents) },
                        onItemClick = { item -> selectedItemId.value = item.itemId },
                    )
                } else {
                    // Shown when there are no subcategories, in place of both the tabs and the
                    // grid.
                    EmptyListStateView()
                }
            }

            // A null category list shows as empty; picking a category closes the sheet, then asks
            // for that category's screen.
            CategoryBottomSheet(
                showSheet = isSheetVisible.value,
                onDismiss = { isSheetVisible.value = false },
                categoryList = uiState.mainCategoryList ?: emptyList(),
                onCategorySelected = { category ->
                    isSheetVisible.value = false
                    onEvent(GetGroceryItemsScreen(category))
                },
            )

            MenuItemsSearchSheet(
                isVisible = isSearchVisible.value,
                isLoading = uiState.isSearchLoading,
                isSearching = uiState.isSearching,
                isAvailable = uiState.isStoreAndItemAvailable,
                searchMenuList = uiState.searchGroceryList ?: emptyList(),
                onQueryChanged = { query ->
                    searchQuery.value = query
                    onEvent(SearchQueryChanged(query))
                },
                onBackClick = {
                    isSearchVisible.value = false
                    searchQuery.value = ""
                    onEvent(SearchQueryChanged(""))
                },
                onGroceryItemClicked = { item -> selectedItemId.value = item.itemId },
                onItemEdit = { item -> onEvent(ItemClickEvent(item)) },
                onItemRemove = { itemId -> onEvent(ItemIdHolder(itemId)) },
                onItemDecrement = { itemId -> onEvent(ItemDecrementEvent(itemId)) },
            )

            // A blank id means no details sheet is composed at all, so isVisible below is always
            // true while it is shown.
            if (selectedItemId.value.isNotBlank()) {
                MenuItemDetailsScreen(
                    isVisible = selectedItemId.value.isNotBlank(),
                    productId = selectedItemId.value,
                    restaurant = GroceryMappers.toCacheRestaurantModel(restaurantState.value),
                    currency = restaurantState.value.currency,
                    isSharedMenuItemEnabled = koinInject<FeatureFlagSource>().isShareMenuItemEnabled() ?: false,
                    viewModel = koinViewModel<GroceryItemViewModel>(),
                    onClose = {
                        selectedItemId.value = ""
                        // Re-run the current search once the item sheet closes
                        onEvent(SearchQueryChanged(searchQuery.value))
                    },
                )
            }

            // The cart bar fades in once the cart holds at least one item and fades out when it is
            // empty.
            AnimatedVisibility(
                visible = uiState.cartItemsCount > 0,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                GroceryItemsAnimatedContent(
                    visibilityScope = this,
                    item = uiState,
                    onItemClick = onAction,
                    valueState = restaurantState,
                    onAddClick = onEvent,
                )
            }
        }
    }
}
