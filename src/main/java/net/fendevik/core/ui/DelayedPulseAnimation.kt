/*
 * Starts an endlessly repeating pulse on the given animatable after a stagger delay, so several
 * callers with different factors pulse out of phase.
 */
package net.fendevik.core.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import kotlinx.coroutines.delay

suspend fun DelayedPulseAnimation(
    delayFactor: Int,
    animatable: Animatable<Float, *>,
) {
    // Each unit of delayFactor adds 100 ms of delay; for example, a factor of 3 starts the pulse
    // 300 ms late.
    delay(delayFactor * 100L)
    // An infinite animation never completes, so this call suspends until its coroutine is
    // cancelled.
    animatable.animateTo(
        targetValue = 1f,
        animationSpec =
            infiniteRepeatable(
                animation =
                    keyframes {
                        // Each 1200 ms cycle rises from 0 to 1 by 300 ms, falls back to 0 by 600
                        // ms, then rests at 0 until the cycle restarts.
                        durationMillis = 1200
                        0f at 0 using FastOutSlowInEasing
                        1f at 300 using FastOutSlowInEasing
                        0f at 600 using FastOutSlowInEasing
                        0f at 1200 using FastOutSlowInEasing
                    },
                repeatMode = RepeatMode.Restart,
            ),
    )
}
