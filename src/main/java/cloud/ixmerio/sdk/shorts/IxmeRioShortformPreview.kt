/*
 * Shows a floating short-form video preview over an Activity and runs its playback, using an
 * ExoPlayer-backed view for NORMAL cards and a web-based YouTube view for YOUTUBE cards. The
 * public companion showPopup unpacks a data object inside the activity's lifecycleScope. The
 * private overload builds the URL list, thumbnail and YouTube id from the cards, configures a
 * freshly inflated preview, and hands it to IxmeRioBasePreview.innerShowPopup with callbacks that
 * start, play, pause, release and destroy it. Nearly every playback method branches on `type`, so
 * `type` must be set before start() or nothing plays. Close clicks, media-item changes and
 * volume-key mute changes are reported to the handler.
 */
package cloud.ixmerio.sdk.shorts

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.IxmeRioBasePreview
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioPreviewPositionConfig
import cloud.ixmerio.sdk.common.extension.appendQueryParams
import cloud.ixmerio.sdk.common.extension.clipToRoundedCorners
import cloud.ixmerio.sdk.common.extension.getAppPackageInfo
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logError
import cloud.ixmerio.sdk.common.utils.VolumeChangeObserver
import cloud.ixmerio.sdk.exoplayer.IxmeRioExoPlayer
import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.request.IxmeRioShortformEventTraceRequest
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCardType
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * A ConstraintLayout that inflates its own player, YouTube, poster and close-button views during
 * construction. It is normally created from the popup layout by the companion showPopup rather
 * than directly.
 */
@SuppressLint("ClickableViewAccessibility")
@Keep
class IxmeRioShortformPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Notified by releaseVideo. For NORMAL it fires from the player's onReleased callback, after
     * release completes. For YOUTUBE it fires synchronously, and for any other type it never
     * fires.
     */
    @Keep
    interface OnCloseListener {
        fun onClosed(view: IxmeRioShortformPreview)
    }

    companion object {
        /**
         * Delegates entirely to IxmeRioBasePreview; this class holds no reference to the popup it
         * showed.
         */
        @JvmStatic
        fun hidePopup() {
            IxmeRioBasePreview.innerHidePopup()
        }

        /**
         * Unpacks the internal data one-to-one, including its own handler and click listener.
         * Unlike the public overload it runs at once, with no access-key check and no coroutine.
         */
        internal fun showPopup(data: IxmeRioShortformPreviewInternalData) {
            showPopup(
                data.activity,
                data.data,
                data.height,
                data.width,
                data.marginTop,
                data.marginBottom,
                data.marginLeft,
                data.marginRight,
                data.radius,
                data.isAutoClosed,
                data.canTransition,
                data.canVibrated,
                data.useCloseButton,
                data.enabledSwipeOut,
                data.isMuted,
                data.isEnabledVolumeKey,
                data.useCustomAction,
                data.relatedData,
                data.isNativeEventTrace,
                data.position,
                data.parentSrn,
                data.referrer,
                data.handler,
                data.onClickListener,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun showPopup(
            activity: Activity,
            data: IxmeRioShortformPreviewData?,
            onClickListener: OnClickListener? = null,
        ) {
            // Without a configured access key, nothing is shown and nothing is logged.
            IxmeRioCommon.getAccessKey() ?: return
            // An Activity that is not a LifecycleOwner silently gets no popup.
            if (activity is LifecycleOwner) {
                // Running in lifecycleScope keeps the work on the main thread, and the work is
                // dropped if the activity is destroyed before it starts.
                activity.lifecycleScope.launch {
                    // A null data object ends the coroutine without showing anything.
                    val previewData = data ?: return@launch
                    showPopup(
                        activity = activity,
                        data = previewData.data,
                        height = previewData.height,
                        width = previewData.width,
                        marginTop = previewData.marginTop,
                        marginBottom = previewData.marginBottom,
                        marginLeft = previewData.marginLeft,
                        marginRight = previewData.marginRight,
                        radius = previewData.radius,
                        isAutoClosed = previewData.isAutoClosed,
                        canTransition = previewData.canTransition,
                        canVibrated = previewData.canVibrated,
                        useCloseButton = previewData.useCloseButton,
                        enabledSwipeOut = previewData.enabledSwipeOut,
                        isMuted = previewData.isMuted,
                        isEnabledVolumeKey = previewData.isEnabledVolumeKey,
                        useCustomAction = previewData.useCustomAction,
                        relatedData = previewData.relatedData,
                        isNativeEventTrace = previewData.isNativeEventTrace,
                        position = previewData.position,
                        parentSrn = previewData.parentSrn,
                        referrer = previewData.referrer,
                        onShortformToViewHandler = previewData.handler,
                        onClickListener = onClickListener
                    )
                }
            }
        }

        private fun showPopup(
            activity: Activity,
            data: List<IxmeRioShortformData>?,
            height: Int,
            width: Int,
            marginTop: Int,
            marginBottom: Int,
            marginLeft: Int,
            marginRight: Int,
            radius: Float,
            isAutoClosed: Boolean,
            canTransition: Boolean,
            canVibrated: Boolean,
            useCloseButton: Boolean,
            enabledSwipeOut: Boolean,
            isMuted: Boolean,
            isEnabledVolumeKey: Boolean,
            useCustomAction: Boolean,
            relatedData: IxmeRioShortformRelatedData?,
            isNativeEventTrace: Boolean,
            position: IxmeRioPreviewPositionConfig,
            parentSrn: String?,
            referrer: String?,
            onShortformToViewHandler: IxmeRioShortformHandler?,
            onClickListener: OnClickListener? = null,
        ) {
            val inflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent; the base popup attaches it. If the preview id is missing
            // from the layout, the method returns and nothing is shown.
            val view = inflater.inflate(CardViewHolder.shortformPreviewPopup, null)
            val preview = view.findViewById<IxmeRioShortformPreview>(IxmeRioShortformIdRes.preview) ?: return

            val list = data.orEmpty()

            // The player type comes only from the first shortform, and every other shortform is
            // read as that type. A null or empty list, or a first entry with no playerType, ends
            // here.
            val type = list.firstOrNull()?.playerType ?: return

            // Builds (srn, url) pairs across every card of every shortform. A complete NORMAL card
            // uses previewVideoUrl; an incomplete one falls back to originVideoUrl with preview=1
            // appended. Cards that fail conversion are dropped. For example, shortforms A with 2
            // cards and B with 1 card give [(A,u1),(A,u2),(B,u3)].
            val previewUrlList = when (type) {
                IxmeRioShortformCardType.NORMAL -> list.flatMap { shortform ->
                    shortform.cards?.mapNotNull { it.toNormal()?.run { if (isComplete()) previewVideoUrl else originVideoUrl.appendQueryParams(
                        mapOf(
                            "preview" to "1",
                        )
                    ) } }
                        .orEmpty()
                        .map { shortform.srn to it }
                }

                // YOUTUBE cards contribute their externalVideoUrl. Cards that don't convert, or
                // that have no URL, are skipped.
                IxmeRioShortformCardType.YOUTUBE -> list.flatMap { shortform ->
                    shortform.cards?.mapNotNull { it.toYoutube()?.externalVideoUrl }
                        .orEmpty()
                        .map { shortform.srn to it }
                }

                else -> emptyList()
            }
            // The poster comes only from the first card of the first shortform, whatever video
            // plays later.
            val thumbnailUrl = when (type) {
                IxmeRioShortformCardType.NORMAL -> list.firstOrNull()?.cards?.firstOrNull()?.toNormal()?.poster
                IxmeRioShortformCardType.YOUTUBE -> list.firstOrNull()?.cards?.firstOrNull()?.toYoutube()?.externalVideoThumbnail
                else -> null
            }

            // Only YOUTUBE previews carry a video id, and it too comes from the first card.
            val youTubeVideoId = when (type) {
                IxmeRioShortformCardType.NORMAL -> null
                IxmeRioShortformCardType.YOUTUBE -> list.firstOrNull()?.cards?.firstOrNull()?.toYoutube()?.externalVideoId
                else -> null
            }
            // These assignments must come before innerShowPopup. _innerInitialize calls start(),
            // which branches on type. The isMuted setter below also needs type to reach the right
            // player.
            preview.type = type
            preview.parentSrn = parentSrn
            preview.shortsList.clear()
            // Kept so event payloads can look up the shortform at the player's current media item
            // index.
            preview.shortsList.addAll(list)
            preview.isNativeEventTrace = isNativeEventTrace
            preview.isMuted = isMuted
            preview.isEnabledVolumeKey = isEnabledVolumeKey
            preview.referrer = referrer
            preview.setHandler(onShortformToViewHandler)
            // The base popup receives only the URL strings. The srn pairs stay in the preview
            // through start().
            IxmeRioBasePreview.innerShowPopup(
                activity = activity,
                height = height,
                width = width,
                videoUrls = previewUrlList.map { it.second },
                marginTop = marginTop,
                marginBottom = marginBottom,
                marginLeft = marginLeft,
                marginRight = marginRight,
                hideOnRelease = isAutoClosed,
                enableVibration = canVibrated,
                draggable = enabledSwipeOut,
                position = position,
                listener = onClickListener,
                _innerView = view,
                _innerInitialize = {
                    preview.setRadius(radius)
                    preview.start(previewUrlList, thumbnailUrl, youTubeVideoId)
                    preview.useCloseButton(useCloseButton)
                },
                _innerOnResumeAction = {
                    preview.playVideo()
                },
                _innerOnPauseAction = {
                    preview.pauseVideo()
                },
                _innerClickAction = {
                    if (!useCustomAction) {
                        // With useCustomAction the click leaves playback running, so the caller's
                        // listener decides what happens next.
                        preview.releaseVideo()
                    }
                },
                _innerDismissAction = {
                    preview.releaseVideo()
                },
                _innerDestroyAction = {
                    preview.destroy()
                }
            )
        }
    }

    private var handler: IxmeRioShortformHandler? = null
    private var _onCloseListener: OnCloseListener? = null
    /**
     * Read later by the deferred layout listener in init() and by first-frame and YouTube-start
     * callbacks, which show backgroundTopDim only when the close button is used.
     */
    private var canUseCloseButton = false

    /**
     * When enabled, registers a VolumeChangeObserver on the Settings.System content URI, with
     * descendants included. Volume changes then flip isMuted and emit VIDEO_MUTED/VIDEO_UNMUTED
     * events. This needs a LifecycleOwner context; without one, the field still becomes true but
     * nothing is registered.
     */
    var isEnabledVolumeKey = false
        set(value) {
            if (!value) {
                volumeObserver?.let {
                    context.contentResolver.unregisterContentObserver(it)
                    volumeObserver = null
                }
            } else {
                // An existing observer means the key is already enabled, so this returns without
                // registering twice and leaves the field unchanged.
                if (volumeObserver != null) return
                (context as? LifecycleOwner)?.lifecycleScope?.let { scope ->
                    volumeObserver = VolumeChangeObserver(
                        context,
                        { scope.launch { videoUnmutedCallback(Unit) } },
                        { scope.launch { videoMutedCallback(Unit) } }
                    ).also {
                        context.contentResolver.registerContentObserver(
                            Settings.System.CONTENT_URI,
                            true,
                            it
                        )
                    }
                }
            }
            field = value
        }

    /**
     * Chooses the event route: true sends events to the handler and IxmeRioEvent, false sends them
     * through IxmeRioShortformBridgeInterface.
     */
    var isNativeEventTrace: Boolean = false

    var parentSrn: String? = null
    var referrer: String? = null

    var type: IxmeRioShortformCardType? = null

    private var volumeObserver: VolumeChangeObserver? = null

    /**
     * Inflated into this view with attachToRoot true. init() touches transitionImageView first, so
     * inflation happens during construction.
     */
    private val view: View by lazy {
        LayoutInflater.from(context).inflate(CardViewHolder.shortformPreview, this, true)
    }
    /**
     * Each of these lookups uses !!, so a layout missing one of the ids throws on first access.
     */
    internal val previewParent by lazy { view.findViewById<ConstraintLayout>(IxmeRioShortformIdRes.previewParent)!! }

    internal val playerView by lazy { view.findViewById<IxmeRioExoPlayer>(IxmeRioShortformIdRes.playerView)!! }
    private val youtubeView by lazy { view.findViewById<IxmeRioShortformYoutubeView>(IxmeRioShortformIdRes.youtubeView)!! }
    private val posterImageView by lazy { view.findViewById<ImageView>(IxmeRioShortformIdRes.posterImageView)!! }
    private val transitionImageView by lazy { view.findViewById<ImageView>(IxmeRioShortformIdRes.transitionImageView)!! }
    private val backgroundTopDim by lazy { view.findViewById<View>(IxmeRioShortformIdRes.backgroundTopDim)!! }
    private val closeButton by lazy { view.findViewById<ImageView>(IxmeRioShortformIdRes.closeButton)!! }

    /**
     * Defaults to muted. The setter applies the volume before storing the value. While type is
     * still null the player is untouched, and initVideoPlayer reapplies the stored value later.
     */
    var isMuted = true
        set(value) {
            if (value) {
                setVideoMute()
            } else {
                setVideoUnmute()
            }
            field = value
        }

    internal val shortsList = arrayListOf<IxmeRioShortformData>()
    /**
     * The last list given to start(); onPlayerError re-prepares the player from it.
     */
    private val previewStreamUrls = arrayListOf<Pair<String?, String>>()

    /**
     * Triggered by the volume observer inside a launched coroutine. It unmutes through the isMuted
     * setter, then reports the shortform at the current media item index; the lookup gives null if
     * the index is past the list.
     */
    private val videoUnmutedCallback: (Unit) -> Unit = {
        isMuted = false
        handler?.onEvent(
            context = context,
            callback = null,
            command = IxmeRioShortformPlayerEventCommand.VIDEO_UNMUTED.name,
            payload = IxmeRioShortformMessageShortsInNative(
                shorts = shortsList.getOrNull(playerView.getCurrentMediaItemIndex()),
                position = playerView.getCurrentMediaItemIndex()
            ).toMap()
        )

    }
    /**
     * Mirror of the unmute callback: mutes first, then reports VIDEO_MUTED with the same
     * index-based payload.
     */
    private val videoMutedCallback: (Unit) -> Unit = {
        isMuted = true

        handler?.onEvent(
            context = context,
            callback = null,
            command = IxmeRioShortformPlayerEventCommand.VIDEO_MUTED.name,
            payload = IxmeRioShortformMessageShortsInNative(
                shorts = shortsList.getOrNull(playerView.getCurrentMediaItemIndex()),
                position = playerView.getCurrentMediaItemIndex()
            ).toMap()
        )

    }

    /**
     * Property initializers run in declaration order. playerListener and observer, declared
     * further down, are still unset here, so init() must not use them.
     */
    init {
        init()
    }

    val onCloseListener: OnCloseListener?
        get() = _onCloseListener

    fun setOnCloseListener(onCloseListener: OnCloseListener) {
        _onCloseListener = onCloseListener
    }

    fun getShortformHandler(): IxmeRioShortformHandler? = handler

    fun setHandler(handler: IxmeRioShortformHandler?) {
        this.handler = handler
    }

    /**
     * Stores the flag at once, but applies visibility only on the next global layout, inside the
     * lifecycle scope. The listener removes itself, so it runs once per call.
     */
    fun useCloseButton(isUse: Boolean) {
        canUseCloseButton = isUse

        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        closeButton.visibility = if (isUse) VISIBLE else GONE
                    }
                }
            )
        }
    }

    /**
     * Called only from the constructor, while type is null, so initVideoPlayer here changes
     * nothing in either player.
     */
    private fun init() {
        // Gives the transition image a shared-element transition name taken from a string
        // resource.
        transitionImageView.transitionName = context.getString(CardType0ViewHolder.transitionName)
        initVideoPlayer()
        closeButton.setOnClickListener {
            // Looked up by the ExoPlayer's media item index, even when the preview is a YouTube
            // one.
            val data = shortsList.getOrNull(playerView.getCurrentMediaItemIndex())
            if (isNativeEventTrace) {
                (context as? LifecycleOwner).let { owner ->
                    owner?.lifecycleScope?.launch {
                        handler?.onEvent(
                            context = context,
                            callback = null,
                            command = "PREVIEW_CLICK_CLOSE",
                            payload = IxmeRioShortformMessageShortsInNative(data).toMap()
                        )
                        // The trace uses parentSrn when set, otherwise the srn of the shortform
                        // being shown.
                        IxmeRioEvent.sendShortformEventTrace(
                            IxmeRioShortformEventTraceRequest(
                                parentSrn ?: data?.srn,
                                "PREVIEW_CLICK_CLOSE",
                                "UI",
                                "PREVIEW",
                                referrer = referrer
                            )
                        )
                    }
                }
            } else {
                IxmeRioShortformBridgeInterface.sendMessage(
                    IxmeRioShortformCustomerSendingMessage.ON_CLICK_SHORTFORM_PREVIEW_CLOSE,
                    IxmeRioShortformMessageOnClickShortformPreviewClose(data)
                )
            }
            // Runs after the report is queued or sent. Releasing is what eventually notifies the
            // OnCloseListener.
            releaseVideo()
        }

        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Applies the initial close-button visibility once the first layout pass completes,
            // using whatever canUseCloseButton holds at that moment.
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        closeButton.visibility = if (canUseCloseButton) VISIBLE else GONE
                    }
                }
            )
        }

    }

    /**
     * TextureView.getBitmap copies the current frame. It gives null when the surface view is not a
     * TextureView or has no frame available. A failure in setConfig/prepareToDraw is ignored and
     * the bitmap is still returned.
     */
    private fun captureTextureBitmap(): Bitmap? {
        return (playerView.videoSurfaceView as? TextureView)?.bitmap?.also {
            try {
                it.setConfig(Bitmap.Config.ARGB_8888)
                it.prepareToDraw()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * ON_STOP clears the listeners and ON_START adds them again, so events stop while the host is
     * stopped.
     */
    private fun clearPlayerListener() {
        playerView.clearListener()
    }

    private fun addPlayerListener() {
        playerView.addListener(playerListener)
    }

    /**
     * A YouTube preview plays a single video, so its index is always 0.
     */
    internal fun getCurrentMediaItemIndex(): Int = when (type) {
        IxmeRioShortformCardType.NORMAL -> playerView.getCurrentMediaItemIndex()
        else -> 0
    }

    /**
     * For YOUTUBE this returns the time last reported by the web view, not a live query.
     */
    internal fun getCurrentPosition(): Long = when (type) {
        IxmeRioShortformCardType.NORMAL -> playerView.getCurrentPosition()
        IxmeRioShortformCardType.YOUTUBE -> youtubeView.getCurrentTime()
        else -> 0L
    }

    private fun getDuration(): Long = when (type) {
        IxmeRioShortformCardType.NORMAL -> playerView.getDuration()
        IxmeRioShortformCardType.YOUTUBE -> youtubeView.getCurrentTime()
        else -> 0L
    }

    /**
     * Called at construction (no-op), from start(), and from onYoutubeStart. It forces silence
     * first, then reapplies isMuted, so the final volume always matches the field.
     */
    private fun initVideoPlayer() {
        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                playerView.initializePlayer()
                playerView.setVolume(0f)
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                youtubeView.requestCurrentTime()
                youtubeView.setVideoMute()
            }

            else -> {

            }
        }

        if (isMuted) {
            setVideoMute()
        } else {
            setVideoUnmute()
        }
    }

    /**
     * Any type other than NORMAL or YOUTUBE returns without notifying the close listener.
     */
    private fun releaseVideo() {
        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                playerView.releasePlayer(
                    onReleased = {
                        _onCloseListener?.onClosed(this)
                        playerView.visibility = View.GONE
                    }
                )
            }
            // Seeking to 0 before release lets the same view start from the beginning if reloaded.
            IxmeRioShortformCardType.YOUTUBE -> {
                youtubeView.seekTo(0)
                youtubeView.release()
                _onCloseListener?.onClosed(this)
                youtubeView.visibility = View.GONE
            }
            else -> return
        }
    }

    private fun playVideo() {
        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                playerView.playVideo()
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                youtubeView.playVideo()
            }
            else -> return
        }
    }

    private fun pauseVideo() {
        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                playerView.pauseVideo()
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                youtubeView.pauseVideo()
            }
            else -> return
        }
    }

    /**
     * NORMAL keeps the current media item and only changes the position within it.
     */
    private fun seekTo(position: Long) {
        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                playerView.seekTo(playerView.getCurrentMediaItemIndex(), position)
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                youtubeView.seekTo(position)
            }
            else -> return
        }
    }

    private fun setVideoMute() {
        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                playerView.setVolume(0f)
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                youtubeView.setVideoMute()
            }
            else -> return
        }
    }

    /**
     * NORMAL unmutes by setting player volume to full (1f).
     */
    private fun setVideoUnmute() {
        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                playerView.setVolume(1f)
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                youtubeView.setVideoUnmute()
            }
            else -> return
        }

    }

    private fun isPlaying() = when (type) {
        IxmeRioShortformCardType.NORMAL -> playerView.isPlaying
        IxmeRioShortformCardType.YOUTUBE -> youtubeView.isPlaying()
        else -> false
    }

    /**
     * Only the YouTube view is torn down here; the ExoPlayer is freed by releaseVideo.
     */
    internal fun destroy() {
        youtubeView.destroy()
    }

    /**
     * Invoked once the YouTube view reports it is initialized. It reapplies mute state before
     * playing, because the view could not take commands earlier.
     */
    private fun onYoutubeStart() {
        initVideoPlayer()
        youtubeView.playVideo()
        backgroundTopDim.visibility = if (canUseCloseButton) VISIBLE else GONE
    }

    /**
     * Any YouTube error closes the preview, with no retry.
     */
    private fun onYoutubeError(playerException: IxmeRioShortformYoutubeView.PlayerException) {
        releaseVideo()
    }

    private val playerListener = object : IxmeRioExoPlayer.Listener() {
        override fun onPlaybackStateChanged(playerState: IxmeRioExoPlayer.State) {
            when (playerState) {
                // Loops playback: at the end of the list it seeks to 0 on the current item and
                // plays again. This is posted to the lifecycle scope rather than run inside the
                // callback.
                IxmeRioExoPlayer.State.STATE_ENDED -> {
                    (context as? LifecycleOwner)?.lifecycleScope?.launch {
                        seekTo(0L)
                        playVideo()
                    }
                }
                else -> {}
            }
        }

        // Fires on each media item change, so each card shown is reported once per transition.
        override fun onMediaItemTransition(uri: Uri?) {
            val data = shortsList.getOrNull(playerView.getCurrentMediaItemIndex())
            if (isNativeEventTrace) {
                (context as? LifecycleOwner)?.lifecycleScope?.launch {
                    handler?.onEvent(
                        context = context,
                        callback = null,
                        command = IxmeRioShortformCustomerSendingMessage.ON_SHORTFORM_PREVIEW_SHOWN.name,
                        payload = IxmeRioShortformMessageShortsInNative(data).toMap()
                    )
                }
            } else {
                IxmeRioShortformBridgeInterface.sendMessage(
                    IxmeRioShortformCustomerSendingMessage.ON_SHORTFORM_PREVIEW_SHOWN,
                    IxmeRioShortformMessageOnShortformPreviewShown(data)
                )
            }
        }

        // Retries by re-preparing the whole stored list and playing from its start. There is no
        // retry limit, so an error that persists keeps re-preparing.
        override fun onPlayerError(playerException: IxmeRioExoPlayer.PlayerException) {
            logDebug("retry : previewStreamUrl=$previewStreamUrls")
            playerView.prepareVideos(previewStreamUrls.map { it.second })
            playerView.playVideo()
        }

        // The dim overlay appears only after real video is on screen, and only when the close
        // button is used.
        override fun onRenderedFirstFrame() {
            backgroundTopDim.visibility = if (canUseCloseButton) VISIBLE else GONE
        }

    }

    /**
     * NORMAL grabs the frame on a one-off thread pool and blocks on get() until it finishes. It
     * shows the frame in posterImageView and returns it. YOUTUBE draws the poster view itself,
     * which throws and yields null if the view has not been laid out. Any other type gives null.
     */
    fun getCurrentBitmap(): Bitmap? {
        val result = when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                try {
                    val executor = Executors.newCachedThreadPool()
                    val result = try {
                        executor.submit(Callable {
                            captureTextureBitmap()
                        }).get()
                    } finally {
                        executor.shutdown()
                    }
                    posterImageView.setImageBitmap(result)
                    result
                } catch (e: Exception) {
                    null
                }
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                try {
                    posterImageView.drawToBitmap()
                } catch (e: Exception) {
                    null
                }
            }
            else -> return null
        }
        return result
    }

    /**
     * Returns the ratio string from previewParent's layout params, or null if they are not
     * ConstraintLayout params.
     */
    fun getDimensionRatio(): String? {
        return (previewParent.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio
    }

    /**
     * Loads the configured YouTube page URL with the session payload attached. A missing config
     * URL, or any Throwable while building or loading it, leaves the view on a blank page.
     */
    private fun showYoutubeComponent(youtubeView: IxmeRioShortformYoutubeView?) {
        if (youtubeView == null) return
        try {
            val url = IxmeRioNetwork.getShortformConfig()?.sdk?.youtubeUrl
            if (url == null) {
                youtubeView.loadBlankPage()
                return
            }
            // The youtubeId passed in the payload is read from this class's youtubeView field,
            // which start() set earlier through setVideoSource.
            youtubeView.loadUrl3(
                appendShortformQueryParameter(
                    Uri.parse(url).buildUpon(),
                    youtubeView.context,
                    mapOf(
                        "youtubeId" to this@IxmeRioShortformPreview.youtubeView.getYoutubeId()
                    )
                )
                    .toString()
            )
        } catch (t: Throwable) {
            youtubeView.loadBlankPage()
        }
    }

    /**
     * Builds a single "payload" query parameter holding a JSON string. The JSON carries the access
     * key, auth token, device and session identifiers, UTM values and app version; adIdentifier is
     * written under two keys. The custom entries go in last and override equal keys. org.json
     * drops any key whose value is null.
     */
    private fun appendShortformQueryParameter(builder: Uri.Builder, context: Context, custom: Map<String, Any?>): Uri.Builder {
        val payload = JSONObject()
            .put("ak", IxmeRioCommon.getAccessKey())
            .put("userJWT", IxmeRioCommon.getAuthToken())
            .put("guestUid", IxmeRioCommon.getGuestUid())
            .put("adIdentifier", IxmeRioCommon.getAdIdentifier())
            .put("gaId", IxmeRioCommon.getAdIdentifier())
            .put("anonId", IxmeRioCommon.getAnonId())
            .put("ceId", IxmeRioCommon.getCeId())
            .put("eSlSid", IxmeRioCommon.generateUniqueId())
            .put("utm_source", IxmeRioCommon.getUtmSource())
            .put("utm_medium", IxmeRioCommon.getUtmMedium())
            .put("utm_campaign", IxmeRioCommon.getUtmCampaign())
            .put("utm_content", IxmeRioCommon.getUtmContent())
            .put("appVersion", context.getAppPackageInfo().versionName)
            .put("sdkVersion", "1.6.2").also {
                custom.entries.forEach { entry ->
                    it.put(entry.key, entry.value)
                }
            }
            .toString()
        return builder.appendQueryParameter(
            "payload", payload
        ).also {
            // The referrer goes in as its own parameter, cut to its first 1024 characters.
            referrer?.let { value ->
                it.appendQueryParameter(
                    "referrer",
                    value.take(1024)
                )
            }
        }
    }

    /**
     * Must run after type is set; it is normally called from the popup's initialize callback. An
     * empty list is logged and ignored, and earlier state is left untouched.
     */
    fun start(
        videoUrls: List<Pair<String?, String>>,
        posterUrl: String?,
        videoId: String?,
    ) {
        if (videoUrls.isEmpty()) {
            logError(context, "videoUrl")
            return
        }
        previewStreamUrls.clear()
        previewStreamUrls.addAll(videoUrls)
        // The same poster is loaded into both the still image and the shared-element transition
        // image.
        posterUrl?.let {
            Glide.with(this@IxmeRioShortformPreview).load(it).centerCrop().into(posterImageView)
            Glide.with(this@IxmeRioShortformPreview).load(it).centerCrop().into(transitionImageView)
        }

        when (type) {
            IxmeRioShortformCardType.NORMAL -> {
                // The listener is added before preparing, so the first media-item transition and
                // first-frame events are not missed.
                initVideoPlayer()
                addPlayerListener()
                playerView.prepareVideos(videoUrls.map { it.second })
                playerView.playVideo()
            }
            IxmeRioShortformCardType.YOUTUBE -> {
                // Only the first pair is used, so a YOUTUBE preview shows one video even when
                // several URLs were built.
                youtubeView.setVideoSource(
                    shortformSrn = videoUrls.firstOrNull()?.first,
                    videoUrl = videoUrls.firstOrNull()?.second,
                    youtubeId = videoId
                )
                showYoutubeComponent(youtubeView)
                youtubeView.loadPoster(Glide.with(this@IxmeRioShortformPreview), posterUrl)
                // Handlers are attached after loading starts. onYoutubeStart then replays mute
                // state and begins playback.
                youtubeView.setOnInitializeListener { onYoutubeStart() }
                youtubeView.setOnErrorListener { onYoutubeError(it) }
            }

            else -> return
        }
    }

    fun getTransitionView(): View = transitionImageView

    /**
     * Every visible layer gets the same corner radius, so the poster, video and dim overlay line
     * up.
     */
    fun setRadius(radius: Float) {
        playerView.clipToRoundedCorners(radius)
        youtubeView.clipToRoundedCorners(radius)
        posterImageView.clipToRoundedCorners(radius)
        transitionImageView.clipToRoundedCorners(radius)
        backgroundTopDim.clipToRoundedCorners(radius)
    }

    // 라이프사이클
    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            // Re-adds the player listener that ON_STOP removed, then resumes playback.
            Lifecycle.Event.ON_START -> {
                addPlayerListener()
                playVideo()
            }
            Lifecycle.Event.ON_STOP -> {
                clearPlayerListener()
                pauseVideo()
            }
            // Destruction releases playback, which also notifies the close listener.
            Lifecycle.Event.ON_DESTROY -> {
                releaseVideo()
            }
            else -> {

            }
        }
    }

    /**
     * Removing first guarantees the observer is registered only once, even when called repeatedly
     * with the same owner.
     */
    fun setLifecycleObserver(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(observer)
        owner.lifecycle.addObserver(observer)
    }

    /**
     * Detaching unregisters the volume observer but leaves isEnabledVolumeKey true. Setting it to
     * true again registers a fresh observer, because volumeObserver is now null.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        volumeObserver?.let {
            context.contentResolver.unregisterContentObserver(it)
            volumeObserver = null
        }
    }

    /**
     * A lambda is always installed, even for a null listener, so setting any listener makes this
     * view clickable.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { view -> l?.onClick(view) }
    }
}
