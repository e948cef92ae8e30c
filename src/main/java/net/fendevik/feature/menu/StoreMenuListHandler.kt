/*
 * Draws a store's menu as a lazy list whose category tabs and scroll position follow each other.
 * StoreMenuListHandler chooses between the error screen, the full list and the empty layout. A
 * snapshot flow on the scroll position selects the tab whose header is nearest above the top row.
 * Taps on a tab, whether in the inline header, the floating header or the bottom sheet, all go
 * through one remembered callback. That callback highlights the tab, animates the list to that
 * category's header item and logs the choice. Both directions read the same header index map,
 * which maps category index to list item index.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.isNotNull

@Composable
internal fun StoreMenuListHandler(
    state: StoreMenuState,
    categoryList: List<StoreMenuCategory>,
    menuScrollState: LazyListState,
    onStoreMenuEvent: (MenuIntent) -> Unit,
    onMenuItemClicked: (StoreMenuItem) -> Unit,
    onCouponSelected: (UICoupon) -> Unit,
    onEmptyAction: (() -> Unit)? = null
) {
    // Saved across configuration changes and handed to the store-info sections as their
    // menuLayoutMode.
    val menuIndexState = rememberSaveable { mutableIntStateOf(0) }
    // rememberUpdatedState lets the LaunchedEffect below, keyed only on menuScrollState, read the
    // newest header map without restarting its collector whenever the menu reloads.
    val categories = rememberUpdatedState(state.storeMenu?.content?.categoryList.orEmpty())
    val headerIndexMap = rememberUpdatedState(state.storeMenu?.content?.headerIndexMap.orEmpty())
    // Index of the highlighted tab, written both by the scroll collector and by tab taps through
    // updateMenuLayoutMode.
    val selectedMenuIndex = remember { mutableIntStateOf(0) }
    // Read below to decide whether the extra CategoriesHeader is drawn above the list.
    val firstVisibleItemIndex = remember {
        derivedStateOf { menuScrollState.firstVisibleItemIndex }
    }

    val showLayoutModeList = rememberSaveable { mutableStateOf(false) }
    // Set by either header's bottom-sheet callback and cleared when the sheet is dismissed.
    val isCategorySheetVisible = remember { mutableStateOf(false) }

    // Keeps the selected category in sync with the scroll position
    LaunchedEffect(menuScrollState) {
        // Picks the last map entry whose header index is at or above the top row, so with headers
        // {0→1, 1→5, 2→12} and a first visible index of 7 it selects tab 1. The result depends on
        // the map iterating in list order.
        snapshotFlow { menuScrollState.firstVisibleItemIndex }
            .collect { firstVisibleIndex ->
                val visibleCategoryIndex = headerIndexMap.value.entries
                    .lastOrNull { it.value <= firstVisibleIndex }?.key
                // Null while the top row lies above every header, such as row 0; the previous
                // selection is then kept.
                if (visibleCategoryIndex != null) {
                    selectedMenuIndex.intValue = visibleCategoryIndex
                }
            }
    }

    // Taps update selectedMenuIndex and showLayoutModeList through updateMenuLayoutMode before
    // scrolling and logging.
    val onCategorySelected = rememberOnCategorySelected(
        categoryList = categoryList,
        headerIndexMap = headerIndexMap.value,
        menuScrollState = menuScrollState,
        onTabSelectedChange = { index ->
            updateMenuLayoutMode(categoryList, selectedMenuIndex, showLayoutModeList, index)
        },
        onStoreMenuEvent = onStoreMenuEvent,
    )

    // Row 0 holds the inline tabs, so this copy appears only once that row has scrolled to the top
    // or out of view.
    if (firstVisibleItemIndex.value > 0) {
        CategoriesHeader(
            categoryList = categoryList,
            selectedIndex = selectedMenuIndex.intValue,
            onCategorySelected = onCategorySelected,
            setCategoryBottomSheetVisible = { isCategorySheetVisible.value = it }
        )
    }

    when {
        // An error wins over any menu content in the state.
        state.error != null -> StoreMenuErrorScreen(
            categoryList = categoryList,
            coupons = state.coupon,
            restaurant = state.storeInfo,
            isNewCouponEnabled = state.isNewCouponEnabled,
            menuLayoutMode = menuIndexState,
            onCouponSelected = onCouponSelected,
            isFavourite = state.storyVisited,
            menuListError = state.error,
            onFavouriteClick = onEmptyAction,
            onRetry = { onStoreMenuEvent(RetryEvent) }
        )
        state.storeMenu.isNotNull() && categoryList.isNotEmpty() -> {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                state = menuScrollState,
                verticalArrangement = if (categoryList.isNotEmpty()) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Passes the LazyColumn receiver explicitly, so every row goes into this list.
                buildStoreMenuLazyContent(
                    categoryList = categoryList,
                    menuIndexState = menuIndexState,
                    onMenuItemClicked = onMenuItemClicked,
                    state = state,
                    onEmptyAction = onEmptyAction,
                    onCouponSelected = onCouponSelected,
                    onCategorySelected = onCategorySelected,
                    selectedMenuIndex = selectedMenuIndex,
                    isCategorySheetVisible = isCategorySheetVisible,
                    categories = categories,
                    scope = this
                )
            }
        }
        else -> {
            // Renders only when a menu exists with no categories; with no menu and no error this
            // branch draws nothing.
            EmptyMenuContent(
                categoryList = categoryList,
                state = state,
                menuLayoutMode = menuIndexState,
                onCouponSelected = onCouponSelected,
                onEmptyAction = onEmptyAction
            )
        }
    }

    // Composed on every pass; only isVisible decides whether it shows, and a pick there uses the
    // same callback as the tabs.
    CategoryBottomSheet(
        isVisible = isCategorySheetVisible.value,
        onDismiss = { isCategorySheetVisible.value = false },
        categoryList = categoryList,
        onCategorySelected = onCategorySelected
    )
}

/**
 * Shows the store info and coupons above an empty-state view, and only when the menu exists but
 * has no categories.
 */
@Composable
internal fun EmptyMenuContent(
    categoryList: List<StoreMenuCategory>,
    state: StoreMenuState,
    menuLayoutMode: MutableState<Int>,
    onCouponSelected: (UICoupon) -> Unit,
    onEmptyAction: (() -> Unit)? = null
) {
    if (state.storeMenu.isNotNull() && categoryList.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StoreInfoAndCouponsSection(
                storeInfo = state.storeInfo,
                categoryList = categoryList,
                couponsList = state.coupon,
                menuLayoutMode = menuLayoutMode,
                isNewCouponEnabled = state.isNewCouponEnabled,
                isFavourite = state.storyVisited,
                onFavouriteClick = onEmptyAction,
                onCouponSelected = onCouponSelected
            )
            MenuListEmptyStateView()
        }
    }
}

/**
 * The lambda is rebuilt only when one of the four keys changes, so new onTabSelectedChange or
 * onStoreMenuEvent values are picked up only then.
 */
@Composable
private fun rememberOnCategorySelected(
    categoryList: List<StoreMenuCategory>,
    headerIndexMap: Map<Int, Int>,
    menuScrollState: LazyListState,
    onTabSelectedChange: (Int) -> Unit,
    onStoreMenuEvent: (MenuIntent) -> Unit,
): (Int) -> Unit {
    val scope = rememberCoroutineScope()
    return remember(categoryList, headerIndexMap, scope, menuScrollState) {
        { index: Int ->
            handleCategorySelected(
                index,
                categoryList,
                onTabSelectedChange,
                scope,
                onStoreMenuEvent,
                menuScrollState,
                headerIndexMap
            )
        }
    }
}

/**
 * Index must be valid for categoryList, since categoryList[index] throws otherwise. The tab
 * updates at once, the scroll runs in a coroutine and the log event is sent without waiting for
 * the scroll to finish.
 */
private fun handleCategorySelected(
    index: Int,
    categoryList: List<StoreMenuCategory>,
    onTabSelectedChange: (Int) -> Unit,
    scope: CoroutineScope,
    onStoreMenuEvent: (MenuIntent) -> Unit,
    menuScrollState: LazyListState,
    headerIndexMap: Map<Int, Int>,
) {
    onTabSelectedChange(index)
    val category = categoryList[index]
    scope.launch {
        // With headerIndexMap[2] = 12, choosing tab 2 scrolls to item 12; a category with no entry
        // scrolls to the top.
        val targetIndexItem = headerIndexMap[index] ?: 0
        menuScrollState.animateScrollToItem(targetIndexItem)
    }
    onStoreMenuEvent(
        LogCategoryItemSelected(
            categoryId = category.categoryId,
            categoryName = category.categoryName,
            index = index
        )
    )
}

/**
 * Receives selectedMenuIndex as menuIndexState, so it moves the highlighted tab as well as setting
 * the list flag.
 */
private fun updateMenuLayoutMode(
    categoryList: List<StoreMenuCategory>,
    menuIndexState: MutableIntState,
    menuLayoutModeList: MutableState<Boolean>,
    index: Int
) {
    menuIndexState.intValue = index
    // True when the last category has three items or fewer, or when there are no categories at all
    // (size 0); for example, 2 items give true and 4 give false.
    menuLayoutModeList.value = (categoryList.lastOrNull()?.menuList.orEmpty().size <= 3)
}

/**
 * Emits row 0 (store info, coupons and tabs), then the menu rows with their headers, then a final
 * empty row. Header indexes in headerIndexMap must count row 0 for scrolling to land on the right
 * item.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.buildStoreMenuLazyContent(
    categoryList: List<StoreMenuCategory>,
    menuIndexState: MutableIntState,
    onMenuItemClicked: (StoreMenuItem) -> Unit,
    state: StoreMenuState,
    onEmptyAction: (() -> Unit)?,
    onCouponSelected: (UICoupon) -> Unit,
    onCategorySelected: (Int) -> Unit,
    selectedMenuIndex: MutableIntState,
    isCategorySheetVisible: MutableState<Boolean>,
    categories: State<List<StoreMenuCategory>>,
    scope: androidx.compose.foundation.lazy.LazyListScope
) {
    // Row 0: the store's info and coupons, then the category tabs.
    scope.item {
        StoreInfoAndCouponsSection(
            storeInfo = state.storeInfo,
            categoryList = categoryList,
            couponsList = state.coupon,
            menuLayoutMode = menuIndexState,
            isNewCouponEnabled = state.isNewCouponEnabled,
            isFavourite = state.storyVisited,
            onFavouriteClick = onEmptyAction,
            onCouponSelected = onCouponSelected
        )
        CategoriesHeader(
            categoryList = categoryList,
            selectedIndex = selectedMenuIndex.intValue,
            onCategorySelected = onCategorySelected,
            setCategoryBottomSheetVisible = { isCategorySheetVisible.value = it }
        )
    }
    // Skips the menu rows when there are no categories, leaving only row 0 and the final row.
    if (categoryList.isNotEmpty()) {
        scope.storeMenuItems(
            menuItemsWithHeaders = state.storeMenu?.content?.menuItemsWithHeaders.orEmpty(),
            menuLayoutMode = menuIndexState,
            onMenuItemClicked = onMenuItemClicked,
        )
    }
    scope.item {
    }
}
