/*
 * Builds and owns the playback pieces for the reels feed: an audio-priority playback thread, a
 * load control, a renderers factory, a track selector, a bandwidth meter, and a preload manager
 * that ties them together on the playback thread's looper. Every piece except the thread is lazy,
 * so the first access to preloadManager also builds the pieces it uses. The player field starts
 * null and is only read and cleared here. release frees the player if set, then the preload
 * manager, then stops the thread, in that order.
 */
package net.fendevik.feature.reels

import android.content.Context
import android.os.HandlerThread
import android.os.Process
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

public class ExoPlayerManager(appContext: Context) : ReelsPlaybackListener {

    internal val context = appContext

    internal var player: ExoPlayer? = null

    /**
     * Started during construction so its looper already exists when the preload manager needs it.
     */
    internal val playbackThread = HandlerThread(
        "playback-thread",
        Process.THREAD_PRIORITY_AUDIO
    ).apply { start() }

    /**
     * The preload manager takes its allocator from here, so preloading draws on this load
     * control's memory pool.
     */
    internal val loadControl: DefaultLoadControl by lazy { loadControl() }

    internal val renderersFactory by lazy { DefaultRenderersFactory(context) }

    private val trackSelector: DefaultTrackSelector by lazy { createTrackSelector() }

    /**
     * The process-wide singleton, so the track selector's init gets this same meter instance.
     */
    internal val bandwidthMeter by lazy { DefaultBandwidthMeter.getSingletonInstance(context) }

    public val preloadManager by lazy {
        DefaultPreloadManager(
            ReelsPreloadStatusControl() ,
            DefaultMediaSourceFactory(context),
            trackSelector,
            bandwidthMeter,
            DefaultRendererCapabilitiesList.Factory(renderersFactory),
            loadControl.allocator,
            playbackThread.looper
        )
    }

    @OptIn(UnstableApi::class)
    private fun createTrackSelector() = DefaultTrackSelector(context).apply {
        // The track selector is given its listener and bandwidth meter here, before the preload
        // manager receives it.
        init(
            /* listener = */ ReelsTrackSelectionListener(),
            /* bandwidthMeter = */ DefaultBandwidthMeter.getSingletonInstance(this@ExoPlayerManager.context)
        )
    }

    /**
     * With the defaults, playback starts once 500 ms is buffered, needs 5 s after a rebuffer, and
     * buffering stays between 5 s and 20 s; time thresholds take precedence over size limits.
     */
    private fun loadControl(minBufferMs: Int = 5_000, maxBufferMs: Int = 20_000, bufferForPlaybackMs: Int = 500, bufferRebufferMs: Int = 5_000) = DefaultLoadControl.Builder()
        .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferRebufferMs)
        .setPrioritizeTimeOverSizeThresholds(true)
        .build()

    @OptIn(UnstableApi::class)
    fun release() {
        player?.release()
        player = null
        preloadManager.release()
        // quitSafely lets messages already queued on the thread finish before it stops.
        playbackThread.run {
            quitSafely()
        }
    }

    companion object {
        /** Track selections are made anew for each reel, so an invalidation needs no action. */
        @JvmStatic
        fun noop() {
        }
    }
}
