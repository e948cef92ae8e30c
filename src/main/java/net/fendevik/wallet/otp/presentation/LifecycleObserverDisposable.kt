/*
 * Lets a Compose DisposableEffect undo a lifecycle subscription: dispose() removes the given
 * observer from the owner's lifecycle when the effect leaves composition or restarts.
 */
package net.fendevik.wallet.otp.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}
