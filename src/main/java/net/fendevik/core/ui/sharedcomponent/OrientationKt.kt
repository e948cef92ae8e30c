/*
 * Locks the host activity's screen orientation while the composable stays in composition. The
 * previous orientation is put back when the effect is disposed. Without a reachable activity,
 * nothing changes.
 */
package net.fendevik.core.ui.sharedcomponent

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext
import net.fendevik.core.common.extensions.findActivity

@Composable
fun LockScreenOrientation(orientation: Int) {
    val context = LocalContext.current
    // Keyed on orientation, so a new value first disposes the old effect, restoring the earlier
    // orientation, and then saves that restored value again.
    DisposableEffect(orientation) {
        applyOrientationEffect(context, orientation, this)
    }
}

@Suppress("ReturnCount")
private fun applyOrientationEffect(
    context: Context,
    orientation: Int,
    disposableEffectScope: DisposableEffectScope
): DisposableEffectResult {
    val activity = context.findActivity() ?: return NoOpDisposable()
    val previousOrientation = activity.requestedOrientation
    activity.requestedOrientation = orientation
    return RestoreOrientationDisposable(activity, previousOrientation)
}
