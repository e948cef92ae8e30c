package com.zenrara.branches.presentation.product

/**
 * Maps an item index to the selector's result for the item at that index.
 */
class ItemGetterSource(
    private val selector: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Index must be within items or this throws; e.g. items [a, b] with index 0 gives selector(a).
     */
    fun getItem(it: Int): Any? {
        return selector(items[it])
    }

    override fun invoke(p1: Int): Any? {
        return getItem(p1)
    }
}
