/*
 * Releases the wrapped ExoPlayer when a DisposableEffect that returns this object is disposed.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerReleaseEffect(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
