/*
 * Binds a list to an index-and-item function, so calling it with an index yields content(index,
 * items[index]), and an out-of-range index throws.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

private class ItemsIndexedGetItem(
    private val content: (index: Int, item: Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {
    fun getItem(index: Int): Any? = content(index, items[index])

    override fun invoke(index: Int): Any? {
        return getItem(index)
    }
}
