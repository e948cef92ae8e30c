/*
 * Shows the wishlist from the view model's state. Taps on the screen turn into intents, and the
 * state fields those intents set are watched by effects that navigate and then send a follow-up
 * intent. The product grid and the store list each appear only when their list is non-empty. When
 * both appear, they share the height below the bar.
 */
package com.zenrara.wishlist.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.wishlist.WishlistNavigation
import com.zenrara.wishlist.presentation.components.ProductsGridsList
import com.zenrara.wishlist.presentation.components.StoresList
import com.zenrara.wishlist.presentation.data.ToggleWishlistIntent
import com.zenrara.wishlist.presentation.data.WishListViewState

/**
 * The wishlist screen (its route wrapper calls it; the screen itself is not in the first commit): the
 * saved products above the saved stores, from the view model's state. It looks up the saved location
 * (the current one when none is saved), which loads the list; a tap selects an item, which opens it;
 * the favourite icon (a long press on a product) takes the item off the list.
 */
@Composable
fun wishListScreen(navigator: WishlistNavigation, viewModel: WishlistViewModel) {
    // The empty WishListViewState is the first value until the flow emits.
    val state = viewModel.uiStateFlow.collectAsState(WishListViewState()).value

    // The refresh is sent once, on entering composition.
    LaunchedEffect(Unit) { viewModel.onEvent(ToggleWishlistIntent.RefreshIntent) }
    // The effect is keyed on the flag, so ResetIntent goes out each time the flag turns true.
    LaunchedEffect(state.isResetLocation) {
        if (state.isResetLocation) viewModel.onEvent(ToggleWishlistIntent.ResetIntent)
    }
    // The effect is keyed on the id, so the same id set twice without a change in between opens
    // the screen only once. RetryIntent follows each navigation.
    LaunchedEffect(state.selectedItem) {
        state.selectedItem?.let {
            navigator.navigateToWishlistProduct(it)
            viewModel.onEvent(ToggleWishlistIntent.RetryIntent)
        }
    }
    // The pair holds the branch id first and the product id second. ClearIntent follows the
    // navigation.
    LaunchedEffect(state.selectedLocation) {
        state.selectedLocation?.let {
            navigator.navigateToWishlistBranchProduct(it.first, it.second)
            viewModel.onEvent(ToggleWishlistIntent.ClearIntent)
        }
    }
    // A non-null exception sends the user to the session-expired flow.
    LaunchedEffect(state.authModal) {
        state.authModal?.let { navigator.navigateToSessionExpired(it) }
    }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        pikAppBar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(ProfileResourceIds.wishlistLabel),
            showBackButton = true,
            onBackClick = navigator::goBack,
        )
        // The loader is drawn above the banner and the lists rather than replacing them.
        if (state.showLoading) {
            ShowLoadingIndicator()
        }
        state.errorInfo?.let { ErrorBanner(it.message, it.onRetry, it.onDismiss) }
        // Both sections use weight 1f, so they split the remaining height equally when both show.
        // A single section takes all of it.
        state.products?.takeIf { it.isNotEmpty() }?.let { products ->
            Box(modifier = Modifier.weight(1f)) {
                ProductsGridsList(
                    productsList = products,
                    onProductAction = { viewModel.onEvent(ToggleWishlistIntent.ToggleWishlist(it)) },
                    onProductClick = { viewModel.onEvent(ToggleWishlistIntent.ProductToggleIntent(it.branchId, it.itemId)) },
                )
            }
        }
        state.brands?.takeIf { it.isNotEmpty() }?.let { stores ->
            Box(modifier = Modifier.weight(1f)) {
                StoresList(
                    storesList = stores,
                    onItemClick = { viewModel.onEvent(ToggleWishlistIntent.RemoveItemIntent(it.branchId)) },
                    onItemLongClick = { viewModel.onEvent(ToggleWishlistIntent.ToggleWishlist(it)) },
                )
            }
        }
    }
}
