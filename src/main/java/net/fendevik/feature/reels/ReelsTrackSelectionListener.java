/*
 * Calls ExoPlayerManager.noop each time the track selector reports that its selections are
 * invalidated.
 */
package net.fendevik.feature.reels;

import androidx.media3.exoplayer.trackselection.TrackSelector;

/**
 * Forwards track selection invalidation to [ExoPlayerManager.noop].
 */
public final class ReelsTrackSelectionListener implements TrackSelector.InvalidationListener {
    @Override
    public final void onTrackSelectionsInvalidated() {
        ExoPlayerManager.noop();
    }
}
