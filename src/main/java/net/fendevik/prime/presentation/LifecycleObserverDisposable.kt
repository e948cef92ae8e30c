/*
 * Returned from a Compose DisposableEffect, it detaches the given observer from the owner's
 * lifecycle when the effect is disposed.
 */
package net.fendevik.prime.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    /**
     * Removes only the observer that was passed in at construction.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
