package net.fendevik.feature.grocery

internal suspend fun DeleteCartItemLambda(
    viewModel: GroceryStoreViewModel,
    cartItem: GroceryUiEvent
) {
    // Throws ClassCastException unless the event is a GroceryItemId.
    val itemId = (cartItem as GroceryItemId).itemId
    viewModel.cartRepository.removeItem(itemId)
}
