/*
 * A disposal result whose dispose does nothing, for effects that changed nothing.
 */
package net.fendevik.core.ui.sharedcomponent

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
        // no-op
    }
}
