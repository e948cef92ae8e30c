package net.fendevik.feature.reels

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Background loop that periodically assigns random sizes to two states.
 *
 * Instances are constructed with their bounds and states and launched via [run].
 */
class RandomSizeLoop(
    private val minValue: Float,
    private val maxWidth: Float,
    private val maxHeight: Float,
    private val widthState: MutableState<Dp>,
    private val heightState: MutableState<Dp>
) {
    /**
     * Executes the loop, waiting 3 seconds between updates and generating random
     * dimensions within the specified bounds.
     */
    suspend fun run() {
        // The first update waits 3 seconds, so the states' initial sizes show first.
        delay(3000)
        // This never exits on its own. It stops only when the launching coroutine is cancelled, at
        // a delay.
        while (true) {
            // Bounds are truncated to Int and inclusive, e.g. 10.7 to 20.9 gives 10..20 dp. Each
            // max must be at least minValue, since random() throws on an empty range.
            widthState.value = (minValue.toInt()..maxWidth.toInt()).random().dp
            heightState.value = (minValue.toInt()..maxHeight.toInt()).random().dp
            delay(3000)
        }
    }
}
