/*
 * Passes an index and items[index] to content; out-of-range indexes throw.
 */
package net.fendevik.prime.presentation

internal class PrimeScreenItemsIndexedInvokeItem(
    private val content: (Int, Any?) -> Any,
    private val items: List<Any?>
) {
    internal fun invokeItem(index: Int): Any = content(index, items[index])
}
