/*
 * Callback object whose invoke does nothing, filling required handler slots.
 */
package com.zenrara.staticcontent.presentation

class EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
