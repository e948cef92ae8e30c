package net.fendevik.core.basecomponents

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import net.fendevik.commons.ShakeDetector

/**
 * Provides shake detection while this composable is in the composition.
 *
 * Registers a ShakeDetector that invokes [onShake] when a shake gesture is detected and starts the detector,
 * automatically stopping it when the composition leaves scope.
 *
 * @param context Android Context used to create the shake detector.
 * @param onShake Callback invoked when a shake is detected.
 */
@Composable
fun ShakeDetection(context: Context, onShake: () -> Unit) {
    // Create and remember a ShakeDetector instance
    // This ensures a single detector is created for this composition and its lifecycle is managed properly
    val shakeDetector = remember {
        // remember has no keys, so the detector keeps the first context even if a different one is
        // passed later.
        ShakeDetector(context).also { detector ->
            // Attach the shake listener and provide the callback
            detector.setListener {
                // Captures onShake from the first composition only. Lambdas passed on later
                // recompositions are never called.
                onShake()
            }
        }
    }
    // Register lifecycle-aware effect
    DisposableEffect(Unit) { // Keyed by 'Unit' to run once when the composable enters the composition
        shakeDetector.start() // Start detecting the gestures
        // The returned result stops the detector when this effect leaves the composition.
        ShakeDisposable(shakeDetector)
    }
}
