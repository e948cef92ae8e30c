/*
 * Returned from a DisposableEffect, it removes the observer when the effect leaves composition or
 * restarts, so stale observers stop receiving lifecycle events.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
