/*
 * Ends a Compose DisposableEffect by removing the given observer from the owner's lifecycle, so an
 * observer added inside the effect is detached.
 */
package net.fendevik.core.basecomponents

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(private val owner: LifecycleOwner,
                                  private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
