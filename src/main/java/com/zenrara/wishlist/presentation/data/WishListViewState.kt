package com.zenrara.wishlist.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.domain.model.Location

/**
 * The wishlist screen: saved products (type 1) and stores (type 2) near [location], the item or
 * product the user picked, and the sign-in prompt or error of the last load.
 */
data class WishListViewState(
    val products: List<UiWishlistItem>? = null,
    val brands: List<UiWishlistItem>? = null,
    val location: Location? = null,
    val isResetLocation: Boolean = false,
    val error: Throwable? = null,
    val authModal: AuthenticationException? = null,
    val errorInfo: ErrorInfo? = null,
    val showLoading: Boolean = false,
    val selectedItem: Long? = null,
    val selectedLocation: Pair<Long, String>? = null,
)
