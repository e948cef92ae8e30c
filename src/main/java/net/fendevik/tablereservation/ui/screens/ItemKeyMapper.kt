/*
 * Maps a list index to whatever keyOf returns for the item at that index.
 */
package net.fendevik.tablereservation.ui.screens

internal class ItemKeyMapper(
    private val keyOf: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    private fun keyAt(i: Int): Any? = keyOf(items[i])
    override fun invoke(p1: Int): Any? = keyAt(p1)
}
