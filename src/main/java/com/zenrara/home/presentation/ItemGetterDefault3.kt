package com.zenrara.home.presentation

import kotlin.jvm.internal.Lambda

// Maps an item index to a value derived from the item at that index.
class ItemGetterDefault3(
    private val transform: (Any?) -> Any?,
    private val list: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * index must lie within list, or IndexOutOfBoundsException is thrown before transform runs.
     */
    override operator fun invoke(index: Int): Any? {
        return transform(list[index])
    }
}
