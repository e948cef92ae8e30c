/*
 * Like NullItemAccessor: items[index] checks bounds, and the result is null.
 */
package net.fendevik.feature.menu

internal class NullItemGetter(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
