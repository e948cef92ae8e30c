/*
 * Compose disposal result that removes one ReelsPlayerListener from a media3 Player on dispose, so
 * the player stops calling it.
 */
package net.fendevik.feature.reels;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.common.Player;

/**
 * Removes [listener] from [player] when disposed.
 */
public final class PlayerListenerDisposable implements DisposableEffectResult {
    public final Player player;
    public final ReelsPlayerListener listener;
    public PlayerListenerDisposable(Player player, ReelsPlayerListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        // Only this listener is removed; the player itself is left as it is.
        this.player.removeListener(this.listener);
     }
}
