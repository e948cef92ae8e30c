/*
 * Looks up the item at an index, then returns whatever NullResultLambda yields for it.
 */
package net.fendevik.feature.menu

class ListItemLambda(
    private val nullLambda: NullResultLambda,
    private val data: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = data[index]
        return nullLambda.invoke(item)
    }
}
