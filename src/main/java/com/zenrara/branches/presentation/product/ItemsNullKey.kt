package com.zenrara.branches.presentation.product

/**
 * Default item selector that always returns null.
 */
class ItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null

    companion object {
        /**
         * One shared instance is enough because the selector keeps no state and ignores its item.
         */
        @JvmField
        val INSTANCE = ItemsNullKey()
    }
}
