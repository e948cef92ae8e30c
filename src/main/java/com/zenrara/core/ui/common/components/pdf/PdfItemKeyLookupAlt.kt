/*
 * Generic form of the index-to-key lookup, so keyFunction receives items as T.
 */
package com.zenrara.core.ui.common.components.pdf

class PdfItemKeyLookupAlt<T>(
    private val keyFunction: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(itemIndex: Int): Any {
        val item = items[itemIndex]
        return keyFunction(item)
    }
}
