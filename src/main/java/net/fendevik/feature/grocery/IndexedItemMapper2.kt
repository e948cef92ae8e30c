/*
 * Maps an index to transform(index, items[index]); an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package net.fendevik.feature.grocery

class IndexedItemMapper2<T, R>(
    val transform: (index: Int, item: T) -> R,
    val items: List<T>
) : Function1<Int, R> {
    override fun invoke(index: Int): R {
        return transform.invoke(index, items[index])
    }
}
