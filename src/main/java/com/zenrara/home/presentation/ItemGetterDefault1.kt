package com.zenrara.home.presentation

import kotlin.jvm.internal.Lambda

// Default content type of a lazy list item: none.
class ItemGetterDefault1 : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override operator fun invoke(it: Any?): Nothing? {
        return null
    }

    /**
     * Stateless, so one shared instance serves every caller.
     */
    companion object {
        @JvmField
        val instance = ItemGetterDefault1()
    }
}
