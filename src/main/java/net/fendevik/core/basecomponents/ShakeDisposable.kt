package net.fendevik.core.basecomponents

import androidx.compose.runtime.DisposableEffectResult
import net.fendevik.commons.ShakeDetector

/**
 * Only stops the detector on dispose. Starting it is left to the caller.
 */
class ShakeDisposable(
    private val shakeDetector: ShakeDetector,
) : DisposableEffectResult {

    override fun dispose() {
        shakeDetector.stop() // Stop the detection when the composable is removed from the composition
    }
}
