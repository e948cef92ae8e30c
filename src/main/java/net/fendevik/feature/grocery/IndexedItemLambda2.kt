/*
 * Turns an (index, item) action into a function that takes only the index.
 */
package net.fendevik.feature.grocery

class IndexedItemLambda2(
    private val action: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = action(p1, items[p1])
}
