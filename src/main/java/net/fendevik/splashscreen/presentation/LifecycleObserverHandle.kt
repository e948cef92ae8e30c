package net.fendevik.splashscreen.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Removes the observer from the owner's lifecycle when the effect is disposed
class LifecycleObserverHandle(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Without this, the observer would keep receiving events after the splash is disposed.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
