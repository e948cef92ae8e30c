package net.fendevik.feature.grocery

internal suspend fun DeleteCartItemLambda(
    viewModel: GroceryStoreViewModel,
    cartItem: GroceryUiEvent
) {
    // Throws ClassCastException unless the event is a GroceryItemId.
    val itemId = (cartItem as GroceryItemId).itemId
    // One fewer of the item; the cart drops it when none is left.
    viewModel.cartRepository.updateItemQuantity(itemId, 1)
}
