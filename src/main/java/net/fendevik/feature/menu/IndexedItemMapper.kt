/*
 * Function object mapping an index to transform(index, items[index]); out-of-range indexes throw.
 */
package net.fendevik.feature.menu

internal class IndexedItemMapper<T, R>(
    private val transform: (Int, T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    override fun invoke(index: Int): R {
        return transform(index, items[index])
    }
}
