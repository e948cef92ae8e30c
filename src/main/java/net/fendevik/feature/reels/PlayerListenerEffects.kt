/*
 * Keeps a ReelsPlayerListener attached to a Player while the composable is in composition. The
 * effect lambda is remembered against the player and both callbacks, and DisposableEffect is keyed
 * on the player and that lambda, so a change to any of them registers a new listener. The returned
 * PlayerListenerDisposable acts as the effect's disposal result.
 */
package net.fendevik.feature.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.media3.common.Player

@Composable
fun PlayerListener(
    player: Player,
    onRenderedFirstFrame: () -> Unit,
    isReelPaused: (Boolean) -> Unit,
) {
    val defaultEventListener = remember(onRenderedFirstFrame, isReelPaused, player) {
        { scope: DisposableEffectScope ->
            registerPlayerListener(
                player = player,
                onPlaybackEnded = onRenderedFirstFrame,
                onPlayingChanged = isReelPaused,
                scope = scope,
            )
        }
    }
    DisposableEffect(player, defaultEventListener)
}

private fun registerPlayerListener(
    player: Player,
    onPlaybackEnded: () -> Unit,
    onPlayingChanged: (Boolean) -> Unit,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val playerListener = ReelsPlayerListener(
        onPlaybackEnded,
        onPlayingChanged,
        player,
    )
    player.addListener(playerListener)
    return PlayerListenerDisposable(player, playerListener)
}
