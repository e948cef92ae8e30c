/*
 * Starts a shake detector when this composable enters composition and stops it on leaving,
 * forwarding shakes to onShake.
 */
package net.fendevik.core.basecomponents

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import net.fendevik.commons.ShakeDetector

@Composable
fun ShakeDetection(context: Context, onShake: () -> Unit) {
    // Remembered without keys, so later context or onShake values are ignored; the first ones stay
    // in use.
    val shakeDetector = remember {
        ShakeDetector(context).apply {
            setOnShakeListener {
                onShake()
            }
        }
    }
    
    DisposableEffect(Unit) {
        shakeDetector.start()
        ShakeDetectionDisposable(shakeDetector)
    }
}
