/*
 * A ConstraintLayout that shows a short live-stream preview: it inflates its layout, hosts a
 * preview web view that loads a landing URL, and plays the stream in an ExoPlayer-backed view. The
 * stream URL comes from two sources: a background fetch started by prepare(), and the web view's
 * onDataUpdated callback. previewStreamUrl is shared between them so the same stream is not
 * prepared twice. campaignConfig collects campaign id, activity type and edge type, and
 * sendEventTrace reads them when it sends traces. Callers must set the access key and campaignKey
 * before prepare() or start(). setLifecycleObserver ties play, pause and release to a lifecycle,
 * and showPopup in the companion hosts a preview inside a popup.
 */
package cloud.ixmerio.sdk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.IxmeRioBasePreview
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.IxmeRioCommonHeaders
import cloud.ixmerio.sdk.common.IxmeRioResizeMode
import cloud.ixmerio.sdk.common.extension.appendQueryParams
import cloud.ixmerio.sdk.common.extension.clipToRoundedCorners
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.throttleFirst
import cloud.ixmerio.sdk.common.utils.VolumeChangeObserver
import cloud.ixmerio.sdk.exoplayer.IxmeRioExoPlayer
import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.request.IxmeRioPlayerCampaignEventTraceInfo
import cloud.ixmerio.sdk.network.request.IxmeRioPlayerEventTraceRequest
import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveResponse
import cloud.ixmerio.sdk.ui.IxmeRioWebViewPosterImageView
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most asynchronous work here is launched on the context's lifecycleScope, so it runs only when
 * the context is a LifecycleOwner and is silently skipped otherwise.
 */
@Keep
class IxmeRioPreview @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int  = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Set by useCloseButton; decides whether backgroundTopDim is shown when the first frame
     * renders and when poster content arrives.
     */
    private var canUseCloseButton: Boolean = false
    /**
     * Defaults to true; while it is true and no stream URL is set, a pause leaves the error image
     * untouched instead of scheduling showErrorImageIfLoaded.
     */
    private var isPostCampaignImageVisible: Boolean = true
    /**
     * Holds the pending startAfterDelay launched by the web view's onClose; it is cancelled before
     * being replaced and on detach, so at most one is pending.
     */
    private var refreshJob: Job? = null
    /**
     * Pending showErrorImageIfLoaded; cancelled as soon as playback resumes, so a late error image
     * cannot cover the playing video.
     */
    private  var errorBitmapJob: Job? = null
    /**
     * Only cancelled in this class, when the view detaches.
     */
    internal var playerHideJob : Job? = null

    /**
     * Inflated on first access with this view as parent; every lookup below goes through it.
     */
    private val view by lazy {
        inflateView(context, this)
    }

    /**
     * Each lookup uses !!, so a layout missing the id throws NullPointerException on first access.
     */
    private val previewParent by lazy { view.findViewById<ConstraintLayout>(IxmeRioIds.overlayView)!! }

    private val backgroundWebViewParent: ViewGroup by lazy {
        view.findViewById<ViewGroup>(IxmeRioIds.retryButton)!!
    }

    internal val playerView: IxmeRioExoPlayer by lazy {
        view.findViewById<IxmeRioExoPlayer>(IxmeRioIds.cartButton)!!
    }

    internal val errorImageView: ImageView by lazy {
        view.findViewById<ImageView>(IxmeRioIds.likeButton)!!
    }

    private val webViewParent: ViewGroup by lazy {
        view.findViewById<ViewGroup>(IxmeRioIds.bannerView)!!
    }

    /**
     * Null until onPreviewAttachedToWindow creates it; destroyed and removed on detach, then
     * rebuilt on the next attach.
     */
    private var backgroundWebView: IxmeRioWebViewPosterImageView? = null

    /**
     * Receives the frame captured by getCurrentBitmap and carries the transition name set in init.
     */
    private val transitionImageView: ImageView by lazy {
        view.findViewById<ImageView>(IxmeRioIds.statusText)!!
    }

    internal val backgroundTopDim by lazy {
        view.findViewById<View>(IxmeRioIds.errorView)!!
    }

    internal val closeButton by lazy {
        view.findViewById<ImageView>(IxmeRioIds.chatInput)!!
    }

    /**
     * Only records the last value passed to setEnabledVolumeKey; assigning the field directly
     * neither registers nor removes the volume observer.
     */
    @JvmField
    var isEnabledVolumeKey = false

    /**
     * Non-null exactly while it is registered with the content resolver.
     */
    private var volumeObserver: VolumeChangeObserver? = null

    /**
     * Filled by onConfigLoaded, onActivityType and the fetched live response; traces sent before
     * any of these arrive carry whatever the default IxmeRioPlayerCampaignEvent() holds.
     */
    internal var campaignConfig = IxmeRioPlayerCampaignEvent()

    /**
     * Read only when prepare or start builds the landing URL and picks the playback URL, so a
     * change takes effect on the next call.
     */
    private var resolutionType: IxmeRioPreviewResolutionType = IxmeRioPreviewResolutionType.PREVIEW

    /**
     * Created on first read and kept for the view's life, so every trace from one view shares the
     * same session id.
     */
    internal val ixmerioSessionId: String by lazy { newIxmerioSessionId() }


    @JvmField
    var referrer: String? = null

    /**
     * Must be non-null before prepare() or start(), or they throw; the web view's onCampaignKeySet
     * can overwrite it.
     */
    @JvmField
    var campaignKey: String? = null

    private var webView: IxmeRioPlayerPreviewWebView? = null

    /**
     * Raw stream URL last handed to the player, without added query parameters; compared with
     * incoming URLs to skip duplicates and re-prepared by retry(); null means there is nothing to
     * retry.
     */
    private var previewStreamUrl: String? = null

    val transitionView: View get() = transitionImageView

    /**
     * Applied as volume 0 or 1 by initializePlayer; setMuted keeps it in step with the player, but
     * a direct assignment only takes effect on the next initializePlayer.
     */
    @JvmField
    var isMuted: Boolean = true


    @JvmField
    var onBrandListener: OnBrandListener? = null

    @JvmField
    var onCampaignListener: OnCampaignListener? = null

    @JvmField
    var onDimensionRatioListener: OnDimensionRatioListener? = null

    @JvmField
    var onInitializeListener: OnInitializeListener? = null

    @JvmField
    var onCloseListener: OnCloseListener? = null

    @JvmField
    var onPlaybackStateChanged: OnPlaybackStateChanged? = null

    @JvmField
    var onRenderedFirstFrameListener: OnRenderedFirstFrameListener? = null

    internal val videoUnmutedCallback: (Unit) -> Unit = {
        setMuted(false)
        IxmeRio.sendEvent(context, "video_unmuted", IxmeRioLog.Feature.ACTION)
    }

    /**
     * Built by videoMutedAction for this view.
     */
    internal val videoMutedCallback: (Unit) -> Unit = videoMutedAction(context, this)

    /**
     * With a LifecycleOwner context, the hide-and-notify body is wrapped by throttleFirst on the
     * owner's lifecycleScope; otherwise a plain lambda runs the same body on every call. release()
     * invokes it from the player's release callback.
     */
    private val releaseTask: (Unit) -> Unit = (context as? LifecycleOwner)?.lifecycleScope?.let { scope ->
        throttleFirst(coroutineScope = scope) { _: Unit ->
            playerView.isGone = true
            onCloseListener?.onClosed(this@IxmeRioPreview)
        }
    } ?: { _: Unit ->
        playerView.isGone = true
        onCloseListener?.onClosed(this@IxmeRioPreview)
    }


    /**
     * Attached by addPlayerListener during prepare and ON_START, and removed on ON_STOP.
     */
    private val playerListener = object : IxmeRioExoPlayer.Listener() {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if(isPlaying){
                errorBitmapJob?.cancel()
                errorImageView.visibility = View.INVISIBLE
            }
            else{
                // Keep the post-campaign image when there is no stream to show an error frame for
                if (this@IxmeRioPreview.isPostCampaignImageVisible && this@IxmeRioPreview.previewStreamUrl.isNullOrEmpty()) {
                    return
                }
                // Cancelling first means only the latest pause can show the error image; without a
                // lifecycle scope no error image is scheduled.
                errorBitmapJob?.cancel()
                errorBitmapJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
                    this@IxmeRioPreview.showErrorImageIfLoaded()
                }
            }
        }

        override fun onPlaybackStateChanged(state: IxmeRioExoPlayer.State) {
            // Restarts in the lifecycle scope when the stream ends; the state, including
            // STATE_ENDED, is still forwarded to the listener.
            if(state == IxmeRioExoPlayer.State.STATE_ENDED){
                (context as? LifecycleOwner)?.lifecycleScope?.launch {
                    this@IxmeRioPreview.restartPlayback()
                }
            }
            this@IxmeRioPreview.onPlaybackStateChanged?.onState(state)
        }

        override fun onPlayerError(error: IxmeRioExoPlayer.PlayerException) {
            // retry() returns without doing anything when previewStreamUrl is null.
            retry()
        }

        // Applies the same dim rule as onErrorMessage before notifying the first-frame listener.
        override fun onRenderedFirstFrame() {
            if(canUseCloseButton){
                backgroundTopDim.visibility = View.VISIBLE
            }
            else{
                backgroundTopDim.visibility = View.GONE
            }
            this@IxmeRioPreview.onRenderedFirstFrameListener?.onRendered()
        }
    }

    /**
     * Called from init and from onAttachedToWindow; indexOfChild returns -1 for a null or missing
     * child, so views are only built when absent. On the first attach after init both already
     * exist and nothing is created; after a detach removed them, fresh ones are built.
     */
    internal fun onPreviewAttachedToWindow(){
        if(webViewParent.indexOfChild(webView) < 0) {
            webView = IxmeRioPlayerPreviewWebView(context).also { webView ->
                webView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webView.setListener(object : IxmeRioPlayerPreviewWebView.Listener() {

                    override fun onPageFinished2() {
                        play()
                    }

                    // Null clears the stream and hides the player. A new URL gets the common
                    // headers as query parameters, is recorded, played and shown. Example: "a"
                    // then "a" does nothing the second time, while "a" then "b" re-prepares. If
                    // appendQueryParams yields null, the callback returns before recording the
                    // URL.
                    override fun onDataUpdated(liveStreamUrl: String?) {
                        logDebug("liveStreamUrl = $liveStreamUrl")
                        if (liveStreamUrl == null) {
                            previewStreamUrl = null
                            playerView.stopVideo()
                            playerView.isGone = true
                        } else {
                            if (previewStreamUrl != liveStreamUrl) {
                                playerView.prepareVideo(
                                    liveStreamUrl.appendQueryParams(
                                        IxmeRioCommonHeaders.buildHeaders()
                                    ) ?: return
                                )
                                previewStreamUrl = liveStreamUrl
                                playerView.playVideo()
                                playerView.isVisible = true
                            }
                        }
                    }

                    override fun onRefreshRequested() {
                        logDebug("Preview VideoInitialized")
                    }

                    override fun onCampaignKeySet(campaignKey: String) {
                        this@IxmeRioPreview.campaignKey = campaignKey
                    }

                    // Releases the player, then schedules startAfterDelay, replacing any refresh
                    // still pending.
                    override fun onClose() {
                        release()
                        refreshJob?.cancel()
                        refreshJob = (webView.context as? LifecycleOwner)?.lifecycleScope?.launch {
                            this@IxmeRioPreview.startAfterDelay()
                        }
                    }

                    override fun onLoadingChanged(completeConfiguration: Boolean) {
                        logDebug("completeConfiguration=${completeConfiguration}")
                    }

                    override fun onError(error: IxmeRioCommonError) {
                        logDebug("onError error=${error}")
                    }

                    override fun isCampaignActive(): Boolean {
                        return isMuted()
                    }

                    override fun isFullscreen(): Boolean {
                        return isPlaying()
                    }

                    // Reassigning layoutParams makes previewParent lay out again with the new
                    // ratio string. Nothing happens, and the listener is not told, if the params
                    // are not ConstraintLayout.LayoutParams.
                    override fun onAspectRatioChanged(aspectRatio: String) {
                        (previewParent.layoutParams as? ConstraintLayout.LayoutParams)?.also {
                            it.dimensionRatio = aspectRatio
                            previewParent.layoutParams = it
                            onDimensionRatioListener?.onRatio(aspectRatio)
                        }
                    }

                    override fun onBrandLoaded(brand: IxmeRioPlayerBrand?) {
                        this@IxmeRioPreview.let {
                            // Nothing is delivered when no listener is set or the brand is null.
                            val listener = it.onBrandListener ?: return
                            val data = brand ?: return
                            listener.invoke(data)
                        }
                    }

                    override fun onCampaignLoaded(campaign: IxmeRioPlayerCampaign?) {
                        this@IxmeRioPreview.let {
                            val listener = it.onCampaignListener ?: return
                            val data = campaign ?: return
                            listener.invoke(data)
                        }
                    }

                    // campaignId is also written from the fetched live response in prepare;
                    // whichever arrives last wins.
                    override fun onConfigLoaded(data: IxmeRioPlayerCampaignConfig) {
                        campaignConfig.campaignId = data.campaignId
                        campaignConfig.liveStreamEdgeType = data.liveStreamEdgeType
                    }


                    override fun onActivityType(activityType: String) {
                        campaignConfig.activityType = activityType
                    }

                    // The message is loaded as content of the background poster view; a null or
                    // empty message is ignored and leaves the dim as it was.
                    override fun onErrorMessage(message: String?) {
                        logDebug("posterImage url = $message")
                        if (!message.isNullOrEmpty()) {
                            backgroundWebView?.loadContent(message)
                            if(canUseCloseButton){
                                backgroundTopDim.visibility = View.VISIBLE
                            }
                            else{
                                backgroundTopDim.visibility = View.GONE
                            }
                        }
                    }

                    override fun onProgressChanged2(progress: Int) {
                        logDebug("loading=${progress}%")
                    }

                    override fun onPageLoaded() {
                        logDebug("Preview landing finished")
                    }

                    override fun onScreenDismiss() {
                        pause()
                    }

                    override fun onSwipeUp() {
                        play()
                    }
                })
            }
            // The view is attached while init later hides it, so it can load its page without
            // being shown.
            webViewParent.addView(webView)
        }

        if(backgroundWebViewParent.indexOfChild(backgroundWebView) < 0){
            backgroundWebView = IxmeRioWebViewPosterImageView(context).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            backgroundWebViewParent.addView(backgroundWebView)
        }
    }

    /**
     * Tears down everything created on attach, so a later attach starts fresh. The player is not
     * released here. The volume observer is dropped, and setEnabledVolumeKey(true) must be called
     * again to restore volume-key handling.
     */
    internal fun onPreviewDetachedFromWindow(){
        refreshJob?.cancel()
        errorBitmapJob?.cancel()
        playerHideJob?.cancel()
        volumeObserver?.also { context.contentResolver.unregisterContentObserver(it) }
        volumeObserver = null
        webView?.destroy()
        if (webViewParent.indexOfChild(webView) >= 0) {
            webViewParent.removeView(webView)
        }
        backgroundWebView?.destroy()
        if (backgroundWebViewParent.indexOfChild(backgroundWebView) >= 0) {
            backgroundWebViewParent.removeView(backgroundWebView)
        }
    }

    /**
     * Has no effect until setLifecycleObserver registers it; ON_START re-attaches the player
     * listener that ON_STOP removed.
     */
    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                addPlayerListener()
                play()
            }
            Lifecycle.Event.ON_STOP -> {
                clearPlayerListener()
                pause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                release()
            }
            else -> {}
        }
    }

    /**
     * Runs after all properties declared above it; the attach step comes first so the web view
     * exists when init hides it.
     */
    init {
        onPreviewAttachedToWindow()
        init()
    }

    private val accessKey: String? get() {
        return IxmeRioCommon.getAccessKey()
    }

    /**
     * The touch listener returns false, so touches still reach click handling. The global layout
     * listener is added only when the context is a LifecycleOwner.
     */
    private fun init() {
        transitionImageView.transitionName = context.getString(IxmeRioStrings.previewTransitionName)
        initializePlayer()
        webView?.visibility = View.GONE
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                IxmeRio.sendEvent(context, "preview_to_player_mode", IxmeRioLog.Feature.ACTION)
            }
            false
        }
        closeButton.setOnClickListener {
            release()
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            viewTreeObserver.addOnGlobalLayoutListener(PreviewGlobalLayoutListener(this@IxmeRioPreview))
        }
    }

    /**
     * This throws IxmeRioCommonError when the access key or the campaign key is unset. The
     * landing URL always gets preview=1, and in LIVE mode it also gets useLiveUrlOnPreview=1.
     */
    @Throws(IxmeRioCommonError::class)
    fun prepare() {
        // The !! below throws if appendQueryParams returned null.
        val accessKey = accessKey ?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY)
        val campaignKey = campaignKey?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_CAMPAIGN_KEY)
        val previewLandingUrl = IxmeRio.buildUrlWithReferrer(accessKey, campaignKey, referrer)
            .appendQueryParams(mapOf("preview" to "1")).let {
                if (resolutionType == IxmeRioPreviewResolutionType.LIVE) {
                    it.appendQueryParams(mapOf("useLiveUrlOnPreview" to "1"))
                } else {
                    it
                }
            }
        prepare(previewLandingUrl!!)
    }

    /**
     * Like prepare(), but it also rewrites the shared access key with its current value and plays
     * once a stream is prepared.
     */
    fun start() {
        val accessKey = accessKey ?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY)
        val campaignKey = campaignKey?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_CAMPAIGN_KEY)
        start(accessKey = accessKey, campaignKey = campaignKey, referrer = referrer)
    }

    /**
     * Initializes the player, attaches the listener and clears previewStreamUrl so the next URL
     * from either source is prepared. The fetch runs on IO while the landing URL is set on the web
     * view at once, without waiting.
     */
    private fun prepare(previewLandingUrl: String, callback: ((String?) -> Unit)? = null) {
        val accessKey = accessKey ?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY)
        val campaignKey = campaignKey?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_CAMPAIGN_KEY)
        initializePlayer()
        addPlayerListener()
        previewStreamUrl = null
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            val deferred: IxmeRioPlayerLiveResponse? = withContext(Dispatchers.IO) {
                fetchPlayerLive(accessKey, campaignKey)
            }
            // A null response, a missing URL for the chosen mode, or a missing aspect ratio ends
            // the coroutine before anything is prepared, so the callback never runs.
            val response = deferred ?: return@launch
            campaignConfig.campaignId = response.campaignId
            campaignConfig.activityType = response.activityType
            sendEventTrace(
                eventName = "PREVIEW_SHOW",
                eventCategory = IxmeRioEvent.EventCategory.PREVIEW,
                eventType = IxmeRioEvent.EventType.SYSTEM,
                ixmerioSessionId = ixmerioSessionId
            )
            // LIVE plays liveUrl and PREVIEW plays previewLiveUrl.
            val previewPlaybackUrl = when (resolutionType) {
                IxmeRioPreviewResolutionType.LIVE -> {
                    response.liveUrl?:return@launch
                }

                IxmeRioPreviewResolutionType.PREVIEW -> {
                    response.previewLiveUrl?:return@launch
                }
            }
            // The ratio is only reported to the listener here; the layout ratio changes only
            // through the web view's onAspectRatioChanged.
            val rawDimensionRatio = response.videoAspectRatio ?: return@launch
            this@IxmeRioPreview.onDimensionRatioListener?.onRatio(rawDimensionRatio)
            // If onDataUpdated already prepared this URL, the callback is skipped; that path
            // starts playback itself.
            if (previewStreamUrl == previewPlaybackUrl) return@launch
            prepareVideo(previewPlaybackUrl)
            callback?.invoke(previewPlaybackUrl)
        }
        // These steps run right after the launch, before the fetch completes.
        logDebug("preview landing url = $previewLandingUrl")
        IxmeRio.sendEvent(context, "player_start", IxmeRioLog.Feature.ACTION, mapOf("type" to "preview"))
        webView?.setLandingUrl(previewLandingUrl)
        errorImageView.visibility = View.INVISIBLE
    }

    /**
     * This writes the shared IxmeRioCommon.accessKey, which accessKey reads for every instance.
     * Playback starts from the callback, and only once a stream URL has been prepared.
     */
    @JvmOverloads
    fun start(accessKey: String, campaignKey: String, referrer: String? = null) {
        IxmeRioCommon.setAccessKey(accessKey)
        this.campaignKey = campaignKey
        val previewLandingUrl = IxmeRio.buildUrlWithReferrer(accessKey, campaignKey, referrer)
            .appendQueryParams(mapOf("preview" to "1")).let {
                if (resolutionType == IxmeRioPreviewResolutionType.LIVE) {
                    it.appendQueryParams(mapOf("useLiveUrlOnPreview" to "1"))
                } else {
                    it
                }
            }
        prepare(previewLandingUrl!!) {
            playVideo()
        }
    }

    /**
     * Clearing first keeps repeated calls from stacking the same listener.
     */
    private fun addPlayerListener(){
        playerView.clearListener()
        playerView.addListener(playerListener)
    }

    private fun clearPlayerListener(){
        playerView.clearListener()
    }

    private fun playVideo() {
        playerView.playVideo()
    }

    /**
     * The raw URL is recorded before preview=1 and the headers are appended; a null URL is
     * recorded and nothing is prepared.
     */
    private fun prepareVideo(previewStreamUrl: String?) {
        this.previewStreamUrl = previewStreamUrl
        playerView.prepareVideo(
            previewStreamUrl
                ?.appendQueryParams(mapOf("preview" to "1"))
                ?.appendQueryParams(IxmeRioCommonHeaders.buildHeaders()) ?: return
        )
    }

    /**
     * Only the two web views are destroyed; the player stays until release() is called.
     */
    fun destroy() {
        webView?.destroy()
        backgroundWebView?.destroy()
    }

    /**
     * Runs the capture on a new thread pool and blocks on get(), so the caller waits for the
     * frame, and the image view is then set on the caller's thread. The result is null when the
     * surface is not a TextureView or when any exception occurs; the pool is shut down on every
     * call.
     */
    fun getCurrentBitmap(): Bitmap? {
        val executor = Executors.newCachedThreadPool()
        val bitmap = try {
            executor.submit(Callable<Bitmap?> {
                val textureView = playerView.videoSurfaceView as? TextureView
                textureView?.bitmap?.also {
                    try {
                        it.setConfig(Bitmap.Config.ARGB_8888)
                        it.prepareToDraw()
                    }catch (_: Exception){}
                }
            }).get().also {
                transitionImageView.setImageBitmap(it)
            }
        }catch (_: Exception){
            null
        } finally {
            executor.shutdown()
        }
        return bitmap
    }

    /**
     * Makes the player visible, initializes it only once, and reapplies the volume from isMuted on
     * every call.
     */
    fun initializePlayer(){
        playerView.isGone = false
        if(!playerView.isInitPlayer){
            playerView.initializePlayer()
        }
        playerView.setVolume(if(isMuted) 0F else 1F)
    }

    /**
     * Reads the player's state, which can differ from the isMuted field after a direct assignment.
     */
    fun isMuted(): Boolean{
        return playerView.isMuted
    }

    fun isPlaying(): Boolean{
        return playerView.isPlaying
    }

    /**
     * Web views are built before super runs; on detach, teardown runs after super.
     */
    override fun onAttachedToWindow() {
        onPreviewAttachedToWindow()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPreviewDetachedFromWindow()
    }

    fun pause() {
        playerView.pauseVideo()
    }


    fun play() {
        playerView.playVideo()
    }

    /**
     * Hiding and onCloseListener run only once the player reports it has released, through
     * releaseTask. The close button, the web view's onClose and ON_DESTROY all call this.
     */
    fun release() {
        playerView.releasePlayer {
            releaseTask(Unit)
        }
    }

    /**
     * Re-prepares the recorded URL with the headers but without preview=1, and returns early when
     * the URL is null or appendQueryParams yields null.
     */
    fun retry() {
        logDebug("retry : previewStreamUrl=${previewStreamUrl}")
        playerView.prepareVideo(previewStreamUrl.let {
            it?: return@retry
        }.appendQueryParams(IxmeRioCommonHeaders.buildHeaders()) ?: return)
        playerView.playVideo()
    }

    /**
     * Sends one event in a single-element list; enum values are sent by name, and a null enum
     * becomes a null field.
     */
    internal fun sendEventTrace(
        eventName: String,
        eventCategory: IxmeRioEvent.EventCategory?,
        eventType: IxmeRioEvent.EventType?,
        ixmerioSessionId: String?,
        values: List<Any>?= null
    ) {
        IxmeRioEvent.sendPlayerEventTrace(
            IxmeRioPlayerEventTraceRequest(
                campaignEventTraceInfos = listOf(
                    IxmeRioPlayerCampaignEventTraceInfo(
                        eventCategory = eventCategory?.name,
                        eventName = eventName,
                        eventType = eventType?.name,
                        values = values
                    )
                ),
                campaignId = campaignConfig.campaignId,
                ixmerioSessionId = ixmerioSessionId,
                activityType = campaignConfig.activityType,
                liveStreamEdgeType = campaignConfig.liveStreamEdgeType
            )
        )
    }

    fun setCampaignKey(campaignKey: String?) {
        this.campaignKey = campaignKey
    }

    /**
     * Removing first stops the same owner from getting the shared observer twice; switching owners
     * leaves it on the old one.
     */
    fun setLifecycleObserver(owner: LifecycleOwner){
        owner.lifecycle.removeObserver(observer)
        owner.lifecycle.addObserver(observer)
    }

    /**
     * Volume is 0 for muted and 1 otherwise.
     */
    fun setMuted(isMuted: Boolean) {
        playerView.setVolume(if (isMuted) 0F else 1F)
        this.isMuted = isMuted
    }

    fun setOnBrandListener(onBrandListener: OnBrandListener) {
        this.onBrandListener = onBrandListener
    }

    fun setOnCampaignListener(onCampaignListener: OnCampaignListener) {
        this.onCampaignListener = onCampaignListener
    }

    /**
     * Before each click, the analytics origin is set to SDK_PREVIEW. A null listener still
     * installs a handler that does nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener { clickedView ->
            listener?.let {
                IxmeRio.putFromParameter(IxmeRioAnalytics.From.SDK_PREVIEW)
                it.onClick(clickedView)
            }
        }
    }

    fun setOnCloseListener(onCloseListener: OnCloseListener) {
        this.onCloseListener = onCloseListener
    }

    fun setOnDimensionRatioListener(onDimensionRatioListener: OnDimensionRatioListener) {
        this.onDimensionRatioListener = onDimensionRatioListener
    }

    fun setOnInitializeListener(onInitializeListener: OnInitializeListener) {
        this.onInitializeListener = onInitializeListener
    }

    fun setOnPlaybackStateChanged(onPlaybackStateChanged: OnPlaybackStateChanged) {
        this.onPlaybackStateChanged = onPlaybackStateChanged
    }

    fun setOnRenderedFirstFrameListener(onRenderedFirstFrameListener: OnRenderedFirstFrameListener) {
        this.onRenderedFirstFrameListener = onRenderedFirstFrameListener
    }

    fun setPostCampaignImageVisible(isPostCampaignImageVisible: Boolean) {
        this.isPostCampaignImageVisible = isPostCampaignImageVisible
    }

    fun setReferrer(referrer: String?) {
        this.referrer = referrer
    }

    /**
     * Only the next prepare or start reads this.
     */
    fun setResolutionType(resolutionType: IxmeRioPreviewResolutionType) {
        this.resolutionType = resolutionType
    }

    /**
     * Enabling twice is a no-op. Without a LifecycleOwner context no observer is made, yet the
     * flag is still set to true. The observer watches Settings.System and its descendants, and
     * disabling unregisters it.
     */
    fun setEnabledVolumeKey(isEnabledVolumeKey: Boolean) {
        if(isEnabledVolumeKey){
            if(volumeObserver != null) return
            (context as? LifecycleOwner)?.also { lifecycleOwner ->
                lifecycleOwner.lifecycleScope.also {
                    volumeObserver = VolumeChangeObserver(
                        context,
                        onVolumeUp = notifyVideoUnmuted(it, this),
                        onVolumeDown = notifyVideoMuted(it, this)
                    ).also { observer ->
                        context.contentResolver.registerContentObserver(
                            Settings.System.CONTENT_URI,
                            true,
                            observer
                        )
                    }
                }
            }
        }
        else{
            volumeObserver?.also { context.contentResolver.unregisterContentObserver(it) }
            volumeObserver = null
        }
        this.isEnabledVolumeKey = isEnabledVolumeKey
    }

    /**
     * The poster view is clipped only if it exists at call time; one built by a later attach keeps
     * square corners.
     */
    fun setRadius(radius: Float) {
        playerView.clipToRoundedCorners(radius)
        backgroundWebView?.also { it.clipToRoundedCorners(radius) }
        transitionImageView.clipToRoundedCorners(radius)
        backgroundTopDim.clipToRoundedCorners(radius)
    }

    /**
     * FIT sets width and height to 0, which ConstraintLayout treats as match-constraints, so the
     * dimension ratio sizes the preview. ZOOM fills the parent and crops.
     */
    fun setResizeMode(resizeMode: IxmeRioResizeMode) {
        var width: Int
        var height: Int
        (previewParent.layoutParams as? ConstraintLayout.LayoutParams)?.also {
            if (resizeMode == IxmeRioResizeMode.FIT) {
                playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT)
                errorImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                width = 0
                height = 0
            } else {
                playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
                errorImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            it.width = width
            it.height = height
            previewParent.layoutParams = it
        }
    }

    fun stop() {
        playerView.stopVideo()
    }

    /**
     * On API 24 and up, false falls back to the activity's multi-window state; for example,
     * useCloseButton(false) in multi-window mode makes canUseCloseButton true. The layout listener
     * still gets the raw argument.
     */
    fun useCloseButton(useCloseButton: Boolean) {
        val canUseButton = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(useCloseButton){
                true
            }
            else{
                (context as? Activity)?.isInMultiWindowMode ?: false
            }
        } else {
            useCloseButton
        }
        canUseCloseButton = canUseButton
        // launch returns a Job, so a non-null result means a lifecycle scope existed.
        val isJobExecuted = (context as? LifecycleOwner)?.lifecycleScope?.let {
            it.launch {
                viewTreeObserver.addOnGlobalLayoutListener(CloseButtonLayoutListener(this@IxmeRioPreview,useCloseButton))
            }
        } != null
        // Without a lifecycle scope the dim is applied right away
        if(!isJobExecuted){
            if(useCloseButton){
                backgroundTopDim.visibility = View.VISIBLE
            }
            else{
                backgroundTopDim.visibility = View.GONE
            }
        }
    }

    companion object{
        @JvmStatic
        fun hidePopup(){
            IxmeRioBasePreview.innerHidePopup()
        }

        /**
         * Returns silently when no access key is set. campaignKeys holds the access key followed
         * by the campaign key, and the per-action objects wrap the preview found in the inflated
         * popup layout.
         */
        @JvmStatic
        fun showPopup(activity: Activity, data: IxmeRioPreviewData){
            val popupView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                IxmeRioLayouts.layoutChat, null)
            val view = popupView.findViewById<IxmeRioPreview>(IxmeRioIds.shareButton)
            val height = data.height
            val width = data.width
            val accessKey = IxmeRioCommon.getAccessKey() ?: return
            val campaignKeys = listOf(accessKey, data.campaignKey)
            val marginTop = data.marginTop
            val marginBottom = data.marginBottom
            val marginLeft = data.marginLeft
            val marginRight =  data.marginRight
            val isFromKeyboard = false
            val canVibrateFeedback = data.canVibrated
            val isEnableSwipeOut = data.enabledSwipeOut
            val showPosition = data.position
            val blockMediaControlCallback = data.onClickListener

            IxmeRioBasePreview.innerShowPopup(
                activity,
                height,
                width,
                campaignKeys,
                marginTop,
                marginBottom,
                marginLeft,
                marginRight,
                isFromKeyboard,
                canVibrateFeedback,
                isEnableSwipeOut,
                showPosition,
                blockMediaControlCallback,
                popupView,
                PopupConfigurer(view, data, activity, popupView),
                PlayPreviewAction(view),
                PausePreviewAction(view),
                OpenPlayerDetailAction(view, data, activity),
                ReleaseAndDestroyPreviewAction(view),
                DestroyAndDetachPreviewAction(view)
            )
        }
    }

    @Keep
    fun interface OnInitializeListener {
        fun onInit(view: IxmeRioPreview)
    }

    @Keep
    fun interface OnCloseListener {
        fun onClosed(view: IxmeRioPreview)
    }

    @Keep
    fun interface OnRenderedFirstFrameListener {
        fun onRendered()
    }

    @Keep
    fun interface OnPlaybackStateChanged {
        fun onState(state: IxmeRioExoPlayer.State)
    }

    @Keep
    fun interface OnDimensionRatioListener {
        fun onRatio(ratio: String)
    }

    /**
     * Called only with non-null campaign data, and only when a listener is set.
     */
    @Keep
    fun interface OnCampaignListener  {
        fun invoke(data: IxmeRioPlayerCampaign)
    }

    /**
     * Called only with a non-null brand.
     */
    @Keep
    fun interface OnBrandListener {
        fun invoke(data: IxmeRioPlayerBrand)
    }

}
