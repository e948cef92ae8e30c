/*
 * Wraps a list as a function of index alone; an index outside the list throws from list[i].
 */
package net.fendevik.feature.menu

class IndexedListAdapter<T>(
    private val lambdaProducer: (Int, T) -> Any?,
    private val list: List<T>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = lambdaProducer(i, list[i])
}
