package com.zenrara.home.presentation

import kotlin.jvm.internal.Lambda

// Maps an item index to a value derived from the item at that index.
class ItemGetterDefault2 protected constructor() : Lambda<Any?>(1), (Int) -> Any? {
    internal var transform: ((Any?) -> Any?)? = null
    internal var list: List<Any?>? = null

    /**
     * transform and list must both be set before invoking, or the !! throws NullPointerException.
     */
    override operator fun invoke(index: Int): Any? {
        return transform!!(list!![index])
    }
}
