/*
 * Removes a global layout listener from a view's tree observer when the owning Compose
 * DisposableEffect is disposed or restarted.
 */
package net.fendevik.extensions

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutDisposer(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
