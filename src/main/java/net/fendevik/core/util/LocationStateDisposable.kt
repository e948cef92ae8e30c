/*
 * Unregisters the given receiver from its context when Compose disposes the effect that returned
 * it.
 */
package net.fendevik.core.util

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class LocationStateDisposable(
    private val context: Context,
    private val receiver: LocationStateReceiver
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
