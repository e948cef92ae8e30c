package net.fendevik.core.cache

/**
 * Lowers the quantity of the cart item [itemId] by [threshold], deleting the item
 * when nothing would remain.
 */
internal class CartItemRefreshLambda(
    private val repository: CacheRepositoryImpl,
    private val itemId: Int,
    private val threshold: Int
) {
    /**
     * A missing item is not an error; the call returns without touching anything.
     */
    suspend operator fun invoke() {
        val cartDao = repository.cartDao
        val cartItem = cartDao.getCartItemById(itemId) ?: return

        val newQty = cartItem.quantity - threshold
        // A zero or negative remainder deletes the item, e.g. quantity 3, threshold 5 gives -2.
        if (newQty > 0) {
            cartDao.updateCartItemQuantity(newQty, itemId)
        } else {
            repository.deleteCartItemById(itemId)
        }
    }
}
