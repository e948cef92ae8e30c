/*
 * Returns Unit and does nothing when invoked, and ListErrorIndicator's error message uses it for
 * long clicks.
 */
package com.zenrara.core.designSystem.components

class OnClickNoOp : () -> Unit {
    override fun invoke() = doNothing()

    fun doNothing() = Unit
}
