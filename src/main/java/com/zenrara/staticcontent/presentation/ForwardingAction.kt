/*
 * Callback object that, when invoked, runs the wrapped action once.
 */
package com.zenrara.staticcontent.presentation

class ForwardingAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
