/*
 * Index-taking function object over a list, returning a nullable element type.
 */
package net.fendevik.feature.menu

internal class ListItemIgnorer<T>(private val items: List<T>) : (Int) -> T? {
    override fun invoke(index: Int): T? {
        return items[index]?.let { return null }
    }
}
