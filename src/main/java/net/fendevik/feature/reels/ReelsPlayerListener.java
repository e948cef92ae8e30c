package net.fendevik.feature.reels;

import androidx.media3.common.Player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Player listener that forwards player callbacks to the given functions.
 *
 * - [onRenderedFirstFrame] calls [onPlaybackEnded].
 * - [onIsPlayingChanged] passes false to [onPlayingChanged] when its flag is set, and true when the flag is
 *   cleared while [player]'s state value equals [Player.STATE_READY].
 */
public final class ReelsPlayerListener implements Player.Listener {
    public final Function0 onPlaybackEnded;
    public final Function1 onPlayingChanged;
    public final Player player;
    public ReelsPlayerListener(Function0 onPlaybackEnded, Function1 onPlayingChanged, Player player) {
        this.onPlaybackEnded = onPlaybackEnded;
        this.onPlayingChanged = onPlayingChanged;
        this.player = player;
    }

    @Override
    public final void onRenderedFirstFrame() {
        // The default behaviour runs first, then the forwarding.
        Player.Listener.super.onRenderedFirstFrame();
        this.onPlaybackEnded.invoke();
    }


    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);

        // The flag is inverted: true while playing, false passed to onPlayingChanged.
        if (isPlaying) {
            this.onPlayingChanged.invoke(false);
        } else {
            // When not playing, only a state equal to STATE_READY reports true; any other state
            // reports nothing.
            if(this.player.getPlaybackState() == Player.STATE_READY)
            this.onPlayingChanged.invoke(true);
        }

    }
}
