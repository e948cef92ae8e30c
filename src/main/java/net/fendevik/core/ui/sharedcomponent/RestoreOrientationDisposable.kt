/*
 * Writes a saved orientation back onto the activity on disposal, undoing an orientation lock when
 * its effect leaves composition.
 */
package net.fendevik.core.ui.sharedcomponent

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class RestoreOrientationDisposable(
    private val activity: Activity,
    private val requestedOrientation: Int
) : DisposableEffectResult {
    override fun dispose() {
        activity.requestedOrientation = requestedOrientation
    }
}
