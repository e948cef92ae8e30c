/*
 * Returns mapper(list[index]); an out-of-range index throws before mapper runs.
 */
package net.fendevik.feature.home

class IndexedListItemMapper<T, R>(
    private val list: List<T>,
    private val mapper: (T) -> R
) : (Int) -> R {
    override fun invoke(index: Int): R = mapper(list[index])
}
