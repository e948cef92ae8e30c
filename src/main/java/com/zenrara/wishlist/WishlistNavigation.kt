package com.zenrara.wishlist

import com.zenrara.core.utilities.network.AuthenticationException

/** What the wishlist screen asks of the app's navigation. */
interface WishlistNavigation {
    fun goBack()

    /** The session ended: the user signs in again. */
    fun navigateToSessionExpired(e: AuthenticationException?)

    /** The shop's home, with the screens above the shop's graph cleared. */
    fun navigateToWishlistHome()

    /** A saved store, by its branch id. */
    fun navigateToWishlistProduct(productId: Long)

    /** A saved product of a branch. */
    fun navigateToWishlistBranchProduct(branchId: Long, productId: String)
}
