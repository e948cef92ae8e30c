/*
 * Runs one pulse. It reports the position as active with a random shake between -10 and 10, then
 * reports it inactive with the same shake 400 ms later.
 */
package net.fendevik.feature.reels

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.delay

private class ReelPulseAnimation(
    private val onUpdate: (Triple<Offset, Boolean, Float>) -> Unit,
    private val position: Offset,
) {
    suspend operator fun invoke() {
        val shakeOffset = (-10..10).random().toFloat()
        onUpdate(Triple(position, true, shakeOffset))
        delay(400)
        onUpdate(Triple(position, false, shakeOffset))
    }
}
