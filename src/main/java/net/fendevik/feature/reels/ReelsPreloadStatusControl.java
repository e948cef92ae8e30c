package net.fendevik.feature.reels;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.source.preload.TargetPreloadStatusControl;

/**
 * Adds no members of its own to the interface it implements: no reel source is preloaded ahead of
 * the player.
 */
public final class ReelsPreloadStatusControl implements TargetPreloadStatusControl<Integer, DefaultPreloadManager.PreloadStatus> {
    @Override
    public DefaultPreloadManager.PreloadStatus getTargetPreloadStatus(Integer rankingData) {
        return null;
    }
}
