/*
 * A ConstraintLayout that inflates a PlayerView and wraps an ExoPlayer built on demand, so most
 * controls (play, pause, seek, volume, queries) do nothing or return -1/false/null until
 * initializePlayer has run. Callers are expected to call initializePlayer, then prepareVideo or
 * prepareVideos, then playVideo; releasePlayer nulls the player so a later initializePlayer builds
 * a new one. All network loads go through one OkHttp client whose event listener reports each
 * response code and feeds successful response URLs into a small cache used to detect a stalled HLS
 * stream. That check and the load error policy both restart playback with the same pause, stop,
 * wait, prepare, skip and play sequence. Player events reach callers through a single
 * ListenerBridge, and audio focus is handled either by ExoPlayer (handleAudioFocus) or by hand
 * through gainAudio and releaseAudio.
 */
package cloud.ixmerio.sdk.exoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.DefaultLoadControl.Builder
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import cloud.ixmerio.sdk.common.extension.debounce
import cloud.ixmerio.sdk.exoplayer.utils.asBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import java.net.SocketTimeoutException

@Keep
class IxmeRioExoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Upper bound on responseUrlCache entries. The stall check runs on every recorded response
         * once the cache holds this many.
         */
        private const val CONST_MAX_RESPONSE_URL_CACHE_SIZE = 7
    }

    @Keep
    enum class State {
        STATE_IDLE,
        STATE_BUFFERING,
        STATE_READY,
        STATE_ENDED,
        SOMETHING,
    }

    @Keep
    enum class PlayWhenReadyChangeReason {
        PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST,
        PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS,
        PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY,
        PLAY_WHEN_READY_CHANGE_REASON_REMOTE,
        PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM,
        SOMETHING,
    }

    @Keep
    enum class ResizeMode {
        RESIZE_MODE_FIT,
        RESIZE_MODE_FIXED_WIDTH,
        RESIZE_MODE_FIXED_HEIGHT,
        RESIZE_MODE_FILL,
        RESIZE_MODE_ZOOM,
    }

    @Keep
    interface OnAudioFocusChangeListener {
        fun onLoss()
        fun onGain()
    }

    /**
     * ListenerBridge builds this from the cause of a PlaybackException, so the cause can be null.
     */
    @Keep
    class PlayerException(cause: Throwable?) : Exception(cause)

    @Keep
    fun interface IxmeRioExoEventListener {
        fun onResponseCode(code: Int)
    }

    @Keep
    abstract class Listener {
        open fun onPlaybackStateChanged(state: State) {}
        open fun onMediaItemTransition(uri: Uri?) {}
        open fun onPlayerError(error: PlayerException) {}
        open fun onRenderedFirstFrame() {}
        open fun onSurfaceSizeChanged(width: Int, height: Int) {}
        open fun onVideoSizeChanged(width: Int, height: Int) {}
        open fun onPlayWhenReadyChanged(
            playWhenReady: Boolean,
            reason: PlayWhenReadyChangeReason,
        ) {
        }

        open fun onIsPlayingChanged(isPlaying: Boolean) {}
        open fun onMetadata(metadata: JSONObject?) {}
    }

    /**
     * Inflating with this layout as root attaches the controls and returns this layout itself, so
     * view.post runs on this view's handler.
     */
    private val view by lazy { View.inflate(context, R.layout.layoutExoPlayerControls, this) }
    /**
     * The non-null assertion throws if the inflated layout lacks the exoPlayerView id.
     */
    private val playerView by lazy { view.findViewById<PlayerView>(R.id.exoPlayerView)!! }
    private var player: ExoPlayer? = null
    private var requestAudioFocus: AudioFocusRequestCompat? = null
    private var currentListener: Player.Listener? = null
    private var audioFocusChangeChangeListener: OnAudioFocusChangeListener? = null
    var ixmeRioExoEventListener: IxmeRioExoEventListener? = null

    /**
     * Written only by ListenerBridge, so it stays STATE_IDLE or at its last value while no bridge
     * is attached.
     */
    internal var _playerState: State = State.STATE_IDLE

    val state: State
        get() = _playerState

    /**
     * Read by getDataSourceFactory every time a media source is built, so it must be set before
     * the player is created.
     */
    private var isCached: Boolean = false

    /**
     * OkHttp calls this listener on its own threads, so both the code report and the cache update
     * are posted to the main thread.
     */
    @SuppressLint("WrongConstant")
    private val httpDataSourceFactory = OkHttpDataSource.Factory(
        OkHttpClient.Builder().apply {
            eventListener(object : EventListener() {
                // headers 완료 후 코드 확인
                override fun responseHeadersEnd(call: Call, response: Response) {
                    super.responseHeadersEnd(call, response)

                    view.post {
                        notifyResponseCode(response)
                    }

                    // Only 2xx responses count toward stall detection; the response code is
                    // reported for every response.
                    if (response.isSuccessful) {
                        view.post {
                            cacheResponseUrl(response, context)
                        }
                    }
                }
            })
        }.asBuilder().build()
    )

    /**
     * A transparent shutter lets whatever is behind the surface show until the first frame
     * renders.
     */
    init {
        playerView.setShutterBackgroundColor(Color.TRANSPARENT)
    }

    private val eventHandler = Handler(Looper.getMainLooper())

    private fun notifyResponseCode(response: Response) {
        ixmeRioExoEventListener?.onResponseCode(response.code)
    }

    // 재생 대기 중 최근 응답이 모두 HLS 재생목록이면 플레이어를 다시 시작
    private fun cacheResponseUrl(
        response: Response,
        context: Context,
    ) {
        player?.let { currentPlayer ->
            if (currentPlayer.isPlaying) return
            if (!currentPlayer.playWhenReady) return

            // Keys are millisecond timestamps, so two responses in the same millisecond share one
            // entry and count once.
            responseUrlCache[System.currentTimeMillis()] = response.request.url.toString()

            // For example, if one .ts segment is among the last seven URLs, it stays in the
            // filtered list and no restart happens.
            if (responseUrlCache.size >= CONST_MAX_RESPONSE_URL_CACHE_SIZE) {
                val urls = responseUrlCache.values.filter { Util.inferContentType(Uri.parse(it)) != C.CONTENT_TYPE_HLS }

                if (urls.isEmpty()) {
                    // Clearing first means another seven HLS-only responses are needed before the
                    // next restart.
                    responseUrlCache.clear() // 캐시 초기화 필요

                    (context as? LifecycleOwner)?.let { lifecycleOwner ->
                        lifecycleOwner.lifecycleScope.launch {
                            pauseVideo()
                            stopVideo()
                            delay(400)
                            prepareVideo()
                            seekToNext()
                            playVideo()
                        }
                    }
                }
            }
        }
    }

    /**
     * LinkedHashMap keeps insertion order and asks removeEldestEntry after each put, so the eighth
     * insert evicts the oldest and leaves seven.
     */
    private val responseUrlCache = object : LinkedHashMap<Long, String>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, String>?): Boolean {
            return size > CONST_MAX_RESPONSE_URL_CACHE_SIZE
        }
    }

    /**
     * Like the next overload, this keeps handleAudioFocus false, so ExoPlayer does not take audio
     * focus; gainAudio is the manual path.
     */
    fun initializePlayer() {
        initializePlayer(isCached = false, handleAudioFocus = false)
    }

    fun initializePlayer(isCached: Boolean = false) {
        initializePlayer(isCached = isCached, handleAudioFocus = false)
    }

    /**
     * Returns early when a player already exists, so new arguments only apply after releasePlayer.
     * With the defaults the player buffers between 2 s and 6 s, starts after 2 s and resumes after
     * 1 s following a rebuffer.
     */
    fun initializePlayer(
        isCached: Boolean = false,
        handleAudioFocus: Boolean = false,
        minDurationForQualityIncreaseMs: Int = 2000,
        maxDurationForQualityDecreaseMs: Int = 25000,
        minDurationToRetainAfterDiscardMs: Int = 12000,
        bandwidthFraction: Float = 0.55f,
        bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.375f,
        minBufferMs: Int = 2000,
        maxBufferMs: Int = 6000,
        bufferForPlaybackMs: Int = 2000,
        bufferForPlaybackAfterRebufferMs: Int = 1000,
    ) {
        if (player != null) return
        // Stored before the builder runs because getDataSourceFactory below reads it.
        this.isCached = isCached
        val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA).build()

        val trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelection.Factory(
                minDurationForQualityIncreaseMs,
                maxDurationForQualityDecreaseMs,
                minDurationToRetainAfterDiscardMs,
                bandwidthFraction,
                bufferedFractionToLiveEdgeForQualityIncrease,
                Clock.DEFAULT
            )
        )

        player = ExoPlayer.Builder(context).setTrackSelector(trackSelector)
            .setAudioAttributes(audioAttributes, handleAudioFocus).setMediaSourceFactory(
                DefaultMediaSourceFactory(getDataSourceFactory()).setLoadErrorHandlingPolicy(
                    defaultLoadErrorHandlingPolicy()
                )
            ).setLoadControl(
                Builder()
                    .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(
                        minBufferMs,
                        maxBufferMs,
                        bufferForPlaybackMs,
                        bufferForPlaybackAfterRebufferMs
                    ).build()
            ).build()
        // Attaches the player to the view; the URL cache is reset so stall detection starts fresh
        // for this player.
        playerView.player = player
        responseUrlCache.clear()
    }

    /**
     * Re-prepares whatever items are already set; the restart sequences use it after stopVideo.
     */
    fun prepareVideo() {
        player?.prepare()
    }

    /**
     * Replaces the playlist with one item. A URL inferred as HLS (for example a path ending in
     * .m3u8) gets its own HlsMediaSource with chunkless preparation and a new retrying policy; any
     * other URL uses the factory configured in initializePlayer.
     */
    fun prepareVideo(url: String) {
        val type = Util.inferContentType(Uri.parse(url))
        val mediaItem = MediaItem.Builder().setUri(url).build()

        if (type == C.CONTENT_TYPE_HLS) {
            player?.setMediaSource(
                HlsMediaSource.Factory(getDataSourceFactory()).setLoadErrorHandlingPolicy(
                    defaultLoadErrorHandlingPolicy()
                ).setAllowChunklessPreparation(true).createMediaSource(mediaItem)
            )
        } else {
            player?.setMediaItem(mediaItem)
        }

        player?.prepare()
    }

    fun releasePlayer() {
        releasePlayer(null)
    }

    /**
     * onReleased runs only when a player existed, after it is released. The field is nulled either
     * way, so isInitPlayer turns false.
     */
    fun releasePlayer(onReleased: (() -> Unit)?) {
        player?.run {
            stop()
            release()
            onReleased?.invoke()
            responseUrlCache.clear() // 캐시 초기화 필요
        }
        player = null
    }

    fun seekTo(windowIndex: Int, positionMs: Long) {
        player?.seekTo(windowIndex, positionMs)
    }

    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    /**
     * A null volume is ignored; a non-null value goes to the Float overload below.
     */
    fun setVolume(volume: Float?) {
        volume?.let { setVolume(it) }
    }

    fun setVolume(volume: Float) {
        player?.volume = volume
    }

    /**
     * Each call returns a new policy with its own retryTask, so every media source built here
     * restarts playback independently.
     */
    private fun defaultLoadErrorHandlingPolicy(): DefaultLoadErrorHandlingPolicy {
        return object : DefaultLoadErrorHandlingPolicy() {
            /**
             * Walks the cause chain. For example, an IOException wrapping a SocketTimeoutException
             * returns true, and a chain ending in null returns false.
             */
            private fun isCauseHlsPlaylistException(throwable: Throwable?): Boolean {
                return when (throwable) {
                    null -> false
                    is SocketTimeoutException -> true
                    is BehindLiveWindowException -> true
                    is HlsPlaylistTracker.PlaylistStuckException -> true
                    else -> isCauseHlsPlaylistException(throwable.cause)
                }
            }

            /**
             * Null when the context is not a LifecycleOwner, so such errors never trigger a
             * restart. The debounce helper gets a 1000 ms window so a burst of errors is meant to
             * collapse into one restart.
             */
            private val retryTask = (context as? LifecycleOwner)?.let { lifecycleOwner ->
                debounce<Unit>(1000L, lifecycleOwner.lifecycleScope) {
                    lifecycleOwner.lifecycleScope.launch {
                        pauseVideo()
                        stopVideo()
                        delay(400)
                        prepareVideo()
                        seekToNext()
                        playVideo()
                    }
                }
            }

            override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
                // Error counts 1 to 9 wait 2 s before the retry, and count 10 onward waits 5 s.
                return if (loadErrorInfo.errorCount < 10) 2000L else 5000L
            }

            /**
             * Together with a retry delay that is always returned, loads keep being retried
             * instead of failing after a fixed count.
             */
            override fun getMinimumLoadableRetryCount(dataType: Int): Int {
                return Int.MAX_VALUE
            }

            /**
             * Used as a hook: qualifying errors schedule the restart, and the fallback choice
             * itself is left to the default policy.
             */
            override fun getFallbackSelectionFor(
                fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions,
                loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo,
            ): LoadErrorHandlingPolicy.FallbackSelection? {
                if (isCauseHlsPlaylistException(loadErrorInfo.exception)) {
                    retryTask?.invoke(Unit)
                }
                return super.getFallbackSelectionFor(fallbackOptions, loadErrorInfo)
            }
        }

    }

    private fun getDataSourceFactory(): DataSource.Factory {
        // Builds a new factory on each call. The cached path wraps the same HTTP-backed source,
        // with sizes of 1 GiB and 100 MiB passed to CacheDataSourceFactory.
        return if (isCached) {
            CacheDataSourceFactory(context,
                DefaultDataSource.Factory(context, httpDataSourceFactory),
                1024 * 1024 * 1024L,
                100 * 1024 * 1024L)
        } else {
            DefaultDataSource.Factory(context, httpDataSourceFactory)
        }

    }

    /**
     * These getters return -1 when no player exists; getDuration can also return ExoPlayer's
     * C.TIME_UNSET while the duration is unknown.
     */
    fun getCurrentMediaItemIndex() = player?.currentMediaItemIndex ?: -1

    fun getCurrentPosition() = player?.currentPosition ?: -1L

    fun getDuration() = player?.duration ?: -1L

    /**
     * Returns a new Rect filled by View.getGlobalVisibleRect for this layout, not the player
     * surface.
     */
    fun getGlobalVisibleRect() = Rect().apply { this@IxmeRioExoPlayer.getGlobalVisibleRect(this) }

    val hasError get() = player?.playerError != null

    val isInitPlayer get() = player != null

    /**
     * False when no player exists, because a null volume is not equal to 0f.
     */
    val isMuted get() = player?.volume == 0f

    val isPlaying get() = player?.isPlaying ?: false

    val volume get() = player?.volume

    val videoSurfaceView get() = playerView.videoSurfaceView

    /**
     * Only one bridge is registered at a time, and the previous one is removed first. Call this
     * after initializePlayer, because with no player the bridge is only stored and receives no
     * events.
     */
    fun addListener(listener: Listener) {
        currentListener?.let {
            player?.removeListener(it)
        }
        val bridge = ListenerBridge(listener, this)
        player?.addListener(bridge)
        currentListener = bridge
    }

    /**
     * Detaches the bridge but keeps currentListener, so a later addListener tries to remove it
     * again.
     */
    fun clearListener() {
        currentListener?.let {
            player?.removeListener(it)
        }
    }

    /**
     * Any earlier request is abandoned first, so at most one request is held in requestAudioFocus.
     * The request result is not checked, and errors are only logged.
     */
    fun gainAudio() {
        try {
            requestAudioFocus?.let {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                AudioManagerCompat.abandonAudioFocusRequest(audioManager, it)
            }

            val focusRequest =
                AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                    AudioAttributesCompat.Builder().setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA).build()
                ).setOnAudioFocusChangeListener { focusChange ->
                    when (focusChange) {
                        // All loss kinds, including transient and can-duck, are reported as a full
                        // loss.
                        AudioManager.AUDIOFOCUS_LOSS,
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                        -> {
                            audioFocusChangeChangeListener?.onLoss()
                        }

                        // Gains of any duration are reported the same way.
                        AudioManager.AUDIOFOCUS_GAIN,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
                        -> {
                            audioFocusChangeChangeListener?.onGain()
                        }
                    }

                }.build()

            this.requestAudioFocus = focusRequest
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)

        } catch (e: Exception) {
            Log.e("IxmeRioExoPlayer", "$e")
        }
    }

    fun releaseAudio() {
        try {
            requestAudioFocus?.let {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                AudioManagerCompat.abandonAudioFocusRequest(audioManager, it)
            }
        } catch (e: Exception) {
            Log.e("IxmeRioExoPlayer", "$e")
        }
        // Cleared even if abandoning threw, so a later gainAudio will not retry abandoning that
        // request.
        requestAudioFocus = null
    }

    fun pauseVideo() {
        player?.pause()
    }

    fun playVideo() {
        player?.play()
    }

    /**
     * Rebuilds the playlist in URL order and prepares once at the end. An empty list leaves an
     * empty playlist.
     */
    fun prepareVideos(urls: List<String>) {
        // 기존 미디어 아이템 제거
        player?.clearMediaItems()
        urls.map { url ->
            // 각 URL에 대해 미디어 아이템 생성 및 추가
            val type = Util.inferContentType(Uri.parse(url))
            val mediaItem = MediaItem.Builder().setUri(url).build()

            // HLS 스트림인 경우
            if (type == C.CONTENT_TYPE_HLS) {
                // Each HLS item gets its own data source factory and policy, so their restarts are
                // scheduled separately.
                val hlsMediaSource = HlsMediaSource.Factory(getDataSourceFactory()).setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy()).setAllowChunklessPreparation(true).createMediaSource(mediaItem)
                // 미디어 소스를 플레이어에 추가
                player?.addMediaSource(hlsMediaSource)
            } else {
                // 일반 미디어 아이템 추가
                player?.addMediaItem(mediaItem)
            }
        }
        player?.prepare()
    }

    /**
     * Moves to the next playlist item; the restart sequences rely on it to skip past the stalled
     * item.
     */
    fun seekToNext() {
        player?.seekToNext()
    }

    fun setDeviceMuted(muted: Boolean) {
        player?.isDeviceMuted = muted
    }

    fun setOnAudioFocusChangeListener(onAudioFocusChangeListener: OnAudioFocusChangeListener) {
        this.audioFocusChangeChangeListener = onAudioFocusChangeListener
    }

    fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    fun setResizeMode(resize: ResizeMode) {
        // A one-to-one mapping onto AspectRatioFrameLayout's resize constants.
        playerView.resizeMode = when (resize) {
            ResizeMode.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            ResizeMode.RESIZE_MODE_FIXED_WIDTH -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            ResizeMode.RESIZE_MODE_FIXED_HEIGHT -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            ResizeMode.RESIZE_MODE_FILL -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            ResizeMode.RESIZE_MODE_ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }

    fun setShutterBackgroundColor(color: Int) {
        playerView.setShutterBackgroundColor(color)
    }

    fun stopVideo() {
        player?.stop()
    }
}
