/*
 * Hands the given cart items and sync status to the cart DAO's status update.
 */
package net.fendevik.core.cache

private suspend fun replaceCartItems(
    state: CacheRepositoryImpl,
    items: List<CartItemEntity>,
    syncStatus: String,
) {
    state.cartDao.updateCartItemsStatus(items, syncStatus)
}
