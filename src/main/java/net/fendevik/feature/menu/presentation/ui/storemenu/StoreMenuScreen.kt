/*
 * Draws a store's menu from StoreMenuViewModel's uiState and sends user actions back through
 * handleEvent or out through onNavigationAction. Local remembered state (search open, chosen
 * coupon, item whose details are open) decides which overlays the outer Box draws over the header
 * and list column. Every part reads the same collected state, and the cart button and details
 * screen appear only once storeInfo is non-null. An itemId placed in state when the store opens is
 * copied into the local selection and then cleared with ResetFiltersEvent.
 */
package net.fendevik.feature.menu.presentation.ui.storemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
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
import net.fendevik.feature.grocery.GroceryMappers
import net.fendevik.feature.menu.CartButton
import net.fendevik.feature.menu.ClearSearchEvent
import net.fendevik.feature.menu.LanguageSyncLambda
import net.fendevik.feature.menu.MenuItemDetailsScreen
import net.fendevik.feature.menu.StoreMenuViewModel
import net.fendevik.feature.menu.OpenCartEvent
import net.fendevik.feature.menu.ResetFiltersEvent
import net.fendevik.feature.menu.StoreInfoHeaderSection
import net.fendevik.feature.menu.StoreMenuBottomSheets
import net.fendevik.feature.menu.StoreMenuListHandler
import net.fendevik.feature.menu.UICoupon
import net.fendevik.feature.menu.presentation.data.StoreMenuNavigationAction
import org.koin.androidx.compose.koinViewModel

/**
 * The store menu (V2): the store's header, its categories and items, the cart button while the
 * cart holds items, and the coupon, search and item-details sheets. The store comes from the
 * destination's saved arguments, which StoreMenuViewModel reads.
 */
@Composable
fun StoreMenuScreen(
    modifier: Modifier = Modifier,
    onNavigationAction: (StoreMenuNavigationAction) -> Unit,
    viewModel: StoreMenuViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Shared by the header and the list, so the header shows the store name once the list scrolls
    // past its first entry.
    val menuScrollState = rememberLazyListState()
    // Set by the header's search click and cleared by the sheets' onDismiss.
    val isSearchEnabled = remember { mutableStateOf(false) }
    val selectedCoupon = remember { mutableStateOf<UICoupon?>(null) }
    // The item whose details sheet is open; null while none is.
    val selectedItemId = remember { mutableStateOf<String?>(null) }

    // The menu is loaded in the app's language.
    LaunchedEffect(Unit) {
        // The key never changes, so this runs once while the screen stays in composition.
        LanguageSyncLambda(viewModel, context)(this)
    }
    // An item named by the link that opened the store shows its details once, then the id is cleared.
    LaunchedEffect(state.itemId, state.storeInfo) {
        // Keyed on both values, so an itemId that arrives before the store waits until storeInfo
        // loads, because the details screen needs it.
        val itemId = state.itemId
        if (itemId != null && state.storeInfo != null) {
            selectedItemId.value = itemId
            // Clearing itemId reruns this effect, which then does nothing.
            viewModel.handleEvent(ResetFiltersEvent)
        }
    }

    // Local vals let the null checks below smart-cast inside the lambdas; a missing menu gives an
    // empty category list.
    val storeInfo = state.storeInfo
    val categoryList = state.storeMenu?.content?.categoryList.orEmpty()
    // The store's logo opens its stories (bites); once opened they count as visited.
    val onLogoClick = {
        if (storeInfo != null && state.storyVisited != null) {
            // While storyVisited is still null the logo click does nothing; otherwise it is set to
            // true before navigating.
            viewModel.handleEvent(ClearSearchEvent)
            onNavigationAction(
                StoreMenuNavigationAction.NavigateToBitesScreen(storeInfo.id.toString(), storeInfo.branchId.toString())
            )
        }
    }

    // Children draw in order, so the cart button, sheets and details screen sit above the column.
    Box(modifier = modifier.fillMaxSize().background(Color.White)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Comparing with true makes a null favourite status show as not favourite.
            StoreInfoHeaderSection(
                showName = menuScrollState.firstVisibleItemIndex > 0,
                showFavourite = state.isUserLoggedIn,
                uiRestaurant = storeInfo,
                onNavigationAction = onNavigationAction,
                onStoreMenuEvent = viewModel::handleEvent,
                onSearchClick = { isSearchEnabled.value = it },
                isFavourite = state.isFavourite == true,
            )
            // Item clicks here and in the sheets both set selectedItemId, opening the same details
            // screen.
            StoreMenuListHandler(
                state = state,
                categoryList = categoryList,
                menuScrollState = menuScrollState,
                onStoreMenuEvent = viewModel::handleEvent,
                onMenuItemClicked = { selectedItemId.value = it.itemId },
                onCouponSelected = { selectedCoupon.value = it },
                onEmptyAction = onLogoClick,
            )
        }

        // A count of 0 hides the button.
        if (storeInfo != null && state.cartItemsCount > 0) {
            // The cart opening is logged before navigating.
            CartButton(
                count = state.cartItemsCount,
                totalPrice = state.cartTotalPrice,
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = {
                    viewModel.handleEvent(OpenCartEvent)
                    onNavigationAction(StoreMenuNavigationAction.NavigateToCartScreen(storeInfo))
                },
            )
        }

        // One dismiss closes the coupon and the search sheet together.
        StoreMenuBottomSheets(
            coupon = selectedCoupon.value,
            isCouponEnabled = state.isNewCouponEnabled,
            isSearchEnabled = isSearchEnabled.value,
            state = state,
            onStoreMenuEvent = viewModel::handleEvent,
            onMenuItemClick = { selectedItemId.value = it.itemId },
            onDismiss = {
                selectedCoupon.value = null
                isSearchEnabled.value = false
            },
        )

        val itemId = selectedItemId.value
        if (storeInfo != null && itemId != null) {
            // Visibility is controlled by the enclosing if, so isVisible is always true here;
            // onClose removes it by clearing the selection, and a null share flag counts as off.
            MenuItemDetailsScreen(
                isVisible = true,
                productId = itemId,
                restaurant = GroceryMappers.toCacheRestaurantModel(storeInfo),
                currency = state.storeMenu?.content?.branchInfo?.currency.orEmpty(),
                isSharedMenuItemEnabled = viewModel.fendevikFeatureFlags.isShareMenuItemEnabled() ?: false,
                onClose = { selectedItemId.value = null },
            )
        }
    }
}
