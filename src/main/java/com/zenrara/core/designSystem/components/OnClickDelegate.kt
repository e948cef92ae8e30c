/*
 * Forwards each invoke to the wrapped callback, and ListErrorIndicator uses it for taps on its
 * error message.
 */
package com.zenrara.core.designSystem.components

class OnClickDelegate(private val onRetry: () -> Unit) : () -> Unit {
    override fun invoke() = onRetry()
}
