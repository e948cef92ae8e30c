/*
 * Removes the registered handler from its registry when the owning DisposableEffect is disposed.
 */
package net.fendevik.core.bottomnavbar

import androidx.compose.runtime.DisposableEffectResult

internal class HandlerDisposable(
    private val handlers: ClickHandlerRegistry,
    private val handler: ClickHandlerRegistry.ClickHandler,
) : DisposableEffectResult {
    override fun dispose() {
        handlers.unregister(handler)
    }
}
