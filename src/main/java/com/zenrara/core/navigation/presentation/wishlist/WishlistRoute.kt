/*
 * Wraps the wishlist screen for navigation and passes the navigator and view model straight
 * through.
 */
package com.zenrara.core.navigation.presentation.wishlist

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.wishlist.WishlistNavigation
import com.zenrara.wishlist.presentation.WishlistViewModel
import com.zenrara.wishlist.presentation.wishListScreen

@Composable
fun WishListScreen(
    wishlistNavigator: WishlistNavigation,
    viewModel: WishlistViewModel = viewModel()
) {
    wishListScreen(wishlistNavigator, viewModel)
}
