/*
 * Stops the wrapped shake detector when the Compose effect that returned it is disposed.
 */
package net.fendevik.core.basecomponents

import androidx.compose.runtime.DisposableEffectResult
import net.fendevik.commons.ShakeDetector

class ShakeDetectionDisposable(private val shakeDetector: ShakeDetector) : DisposableEffectResult {
    override fun dispose() = shakeDetector.stop()
}
