/*
 * Draws the grocery store screen from GroceryStoreViewModel's uiState and sends user actions back
 * as onEvent calls, while screen changes go out through navigationAction. Which overlays are open
 * is kept here in remembered state (search visibility, the tapped coupon, the item whose details
 * show), not in the view model. Everything sits in one Box, so later children draw over earlier
 * ones: the header and categories column, the cart button, the coupon sheet, the search sheet, and
 * then the item details on top. Most content waits for storeInfo, which the view model sets from
 * the saved arguments or from a fetch by store id.
 */
package net.fendevik.feature.grocery.presentation.ui.grocerystore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.feature.grocery.CartButton
import net.fendevik.feature.grocery.CategorySelectedEvent
import net.fendevik.feature.grocery.ClearSearchEvent
import net.fendevik.feature.grocery.CouponBottomSheet
import net.fendevik.feature.grocery.GroceryCategoriesList
import net.fendevik.feature.grocery.GroceryItemEvent
import net.fendevik.feature.grocery.GroceryItemId
import net.fendevik.feature.grocery.GroceryMappers
import net.fendevik.feature.grocery.GroceryNavigationTarget
import net.fendevik.feature.grocery.GroceryStoreViewModel
import net.fendevik.feature.grocery.GroceryItemViewModel
import net.fendevik.feature.grocery.MenuItemsSearchSheet
import net.fendevik.feature.grocery.RefreshSavedArgsEvent
import net.fendevik.feature.grocery.SearchQueryChanged
import net.fendevik.feature.grocery.SetLanguageCodeAction
import net.fendevik.feature.grocery.StoreInfoHeaderSection
import net.fendevik.feature.grocery.UICoupon
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import net.fendevik.feature.menu.MenuItemDetailsScreen
import org.koin.androidx.compose.koinViewModel

/**
 * The grocery store: its header, its categories (a category opens the grocery items screen), the
 * cart button while the cart holds items, a tapped coupon's details, the item search sheet and an
 * item's details. The store comes from the destination's saved arguments, which GroceryStoreViewModel reads.
 */
@Composable
fun GroceryStoreScreenRoute(
    modifier: Modifier = Modifier,
    navigationAction: (NavigationAction) -> Unit,
    viewModel: GroceryStoreViewModel = koinViewModel(),
) {
    // Collection pauses while the screen's lifecycle is below STARTED and resumes with the latest
    // value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The grid state is shared: the categories list scrolls it, and the header reads it to show
    // its tabs once the first visible row is past index 0.
    val menuScrollState = rememberLazyGridState()
    // These live in remember, so they are reset when the composition is recreated, unlike uiState.
    val isSearchVisible = remember { mutableStateOf(false) }
    val selectedCoupon = remember { mutableStateOf<UICoupon?>(null) }
    // The item whose details are open; null while none is.
    val selectedItemId = remember { mutableStateOf<String?>(null) }

    // The categories are loaded in the app's language, once the store is known.
    LaunchedEffect(state.storeInfo != null) {
        // The key is a Boolean, so this runs at first composition and again each time storeInfo
        // switches between null and non-null, but not when one loaded store replaces another.
        SetLanguageCodeAction(viewModel, context)()
    }
    // An item named by the link that opened the store shows its details once, then the id is cleared.
    LaunchedEffect(state.itemId, state.storeInfo) {
        // Both keys are needed because onEvent ignores events while storeInfo is null, so clearing
        // too early would be lost.
        val itemId = state.itemId
        if (itemId != null && state.storeInfo != null) {
            selectedItemId.value = itemId
            // Clearing itemId changes the key; the rerun sees null and does nothing. So an itemId
            // of "42" opens the details once and never reopens them.
            viewModel.onEvent(ClearSearchEvent)
        }
    }

    val storeInfo = state.storeInfo
    // Before categories load, or after they fail, this is an empty list.
    val categories = state.groceryCategoriesContent?.categoryList.orEmpty()

    Box(modifier = modifier.fillMaxSize().background(Color.White)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The header is drawn even before the store loads; a null isFavourite shows as not
            // favourite here.
            StoreInfoHeaderSection(
                topBarTabsVisible = menuScrollState.firstVisibleItemIndex > 0,
                scrollOffset = state.isUserLoggedIn,
                uiRestaurant = storeInfo,
                onNavigationAction = navigationAction,
                onStoreMenuEvent = viewModel::onEvent,
                onSearchClick = { isSearchVisible.value = it },
                isFavourite = state.isFavourite == true,
            )
            if (storeInfo != null) {
                // Category clicks log MENU_CATEGORY_SELECTED before navigating, and the whole
                // category list travels with the chosen category. The list's own event reloads the
                // saved arguments through RefreshSavedArgsEvent.
                GroceryCategoriesList(
                    groceryCategories = categories,
                    uiRestaurant = storeInfo,
                    groceryDeliveryInfo = state.couponList,
                    isLoading = state.isLoading,
                    menuScrollState = menuScrollState,
                    error = state.groceryCategoriesError,
                    onCouponSelected = { selectedCoupon.value = it },
                    onCategoryClicked = { category ->
                        viewModel.onEvent(CategorySelectedEvent(category))
                        navigationAction(
                            NavigationAction.NavigateToGroceryItemsScreen(storeInfo, category, categories)
                        )
                    },
                    onGroceryCategoriesEvent = { viewModel.onEvent(RefreshSavedArgsEvent) },
                    isSearching = state.isSearching,
                    isFavourite = state.isFavourite,
                    onDismiss = { navigationAction(NavigationAction.NavigateBack) },
                )
            }
        }

        // The cart count comes from ObserveCartTotals, so without it the count stays 0 and no
        // button shows. A click logs CART_OPENED, then opens the cart.
        if (storeInfo != null && state.cartItemsCount > 0) {
            CartButton(
                count = state.cartItemsCount,
                totalPrice = state.cartTotalPrice,
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = {
                    viewModel.onEvent(GroceryNavigationTarget)
                    navigationAction(NavigationAction.NavigateToCartScreen(storeInfo))
                },
            )
        }

        // Reading the state into a local lets the null check smart-cast it. Dismissing the sheet
        // sets it back to null, which removes the sheet.
        val coupon = selectedCoupon.value
        if (coupon != null) {
            FendevikBottomSheet(
                onDismissRequest = { selectedCoupon.value = null },
                shouldDismissOnBackPress = true,
                skipPartiallyExpanded = true,
            ) {
                CouponBottomSheet(
                    couponTitle = coupon.discountText,
                    coupon = coupon.type,
                    couponCode = coupon.code,
                    couponDescription = coupon.name,
                    quantity = coupon.couponValidTimes,
                    copyText = coupon.code,
                )
            }
        }

        // The sheet is always composed and its visibility comes from the flag. A query change sets
        // isSearching and writes the trimmed text for the view model's debounced search.
        MenuItemsSearchSheet(
            isVisible = isSearchVisible.value,
            isLoading = state.isSearchLoading,
            isSearching = state.isSearching,
            isAvailable = state.isStoreAndItemAvailable,
            searchMenuList = state.searchGroceryList.orEmpty(),
            onQueryChanged = { viewModel.onEvent(SearchQueryChanged(it)) },
            onBackClick = { isSearchVisible.value = false },
            onGroceryItemClicked = { selectedItemId.value = it.itemId },
            onItemEdit = { viewModel.onEvent(GroceryItemEvent(it)) },
            onItemRemove = { viewModel.onEvent(GroceryItemId(it)) },
            onItemDecrement = { viewModel.onEvent(GroceryItemId(it)) },
        )

        // A tapped search result or the linked item sets this; onClose clears it, and the search
        // sheet stays open underneath.
        val itemId = selectedItemId.value
        if (storeInfo != null && itemId != null) {
            // The currency is empty until the categories response supplies the branch info. A null
            // share flag counts as off.
            MenuItemDetailsScreen(
                isVisible = true,
                productId = itemId,
                restaurant = GroceryMappers.toCacheRestaurantModel(storeInfo),
                currency = state.groceryCategoriesContent?.branchInfo?.currency.orEmpty(),
                isSharedMenuItemEnabled = viewModel.fendevikFeatureFlags.isShareMenuItemEnabled() ?: false,
                viewModel = koinViewModel<GroceryItemViewModel>(),
                onClose = { selectedItemId.value = null },
            )
        }
    }
}
