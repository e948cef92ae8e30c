/*
 * Key selector that ignores its input and returns null for every item.
 */
package com.zenrara.cart.presentation

object NullItemKey : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return null
    }
}
