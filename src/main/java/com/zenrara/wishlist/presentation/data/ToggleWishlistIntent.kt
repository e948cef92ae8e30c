/*
 * Lists the actions the wishlist toggle flow accepts. The objects carry no data, while the classes
 * carry the ids or item the action targets.
 */
package com.zenrara.wishlist.presentation.data

sealed class ToggleWishlistIntent {
    object RefreshIntent : ToggleWishlistIntent()
    object ResetIntent : ToggleWishlistIntent()
    object DismissIntent : ToggleWishlistIntent()
    object RetryIntent : ToggleWishlistIntent()
    /**
     * Plain classes have no generated equals, so two RemoveItemIntent instances with the same
     * itemId are not equal, unlike ToggleWishlist.
     */
    class RemoveItemIntent(val itemId: Long) : ToggleWishlistIntent()
    object ClearIntent : ToggleWishlistIntent()
    class ProductToggleIntent(val branchId: Long, val productId: String) : ToggleWishlistIntent()
    data class ToggleWishlist(val uiWishlistItem: UiWishlistItem) : ToggleWishlistIntent()
}
