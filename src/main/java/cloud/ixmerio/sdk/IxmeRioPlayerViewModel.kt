/*
 * Connects a web-view command interface to the native video player and to the SDK's `IxmeRio`
 * object. The `IxmeRioPlayerControl` overrides turn incoming commands into calls on `listener`
 * (prepare, play, pause, seek, layout) or on `IxmeRio` (navigation, coupons, custom actions,
 * handler callbacks). Player and system events (playback state, audio focus, calls, headsets, PiP)
 * arrive through the public methods and are echoed to `webView`. The class keeps the stream URL,
 * replay flag, last position, player state and the buffer tuning read from campaign metadata, so
 * later calls such as `reload` or `onCallEnded` can re-create and resume playback. Metadata
 * fetched by `fetchCampaignMetaData` is published through a LiveData.
 */
package cloud.ixmerio.sdk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logException
import cloud.ixmerio.sdk.common.utils.LifecycleScopeHolder
import cloud.ixmerio.sdk.common.utils.IxmeRioNetworkChecker
import cloud.ixmerio.sdk.exoplayer.IxmeRioExoPlayer
import cloud.ixmerio.sdk.network.ResponseFetcher
import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.request.IxmeRioPlayerCampaignEventTraceInfo
import cloud.ixmerio.sdk.network.request.IxmeRioPlayerEventTraceRequest
import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveResponse
import cloud.ixmerio.sdk.ui.IxmeRioPlayerWebView
import cloud.ixmerio.sdk.utils.IxmeRioSoundManager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Bridges the web view's player commands to `listener` and `IxmeRio`. It also keeps the playback
 * state needed to resume: URL, replay flag, position and player state.
 */
internal class IxmeRioPlayerViewModel(
    private val activity : ComponentActivity,
    private val listener: IxmeRioPlayerListener,
    private val webView: IxmeRioPlayerWebView,
    private val playerService: ResponseFetcher,
    ) : IxmeRioPlayerControl,
    LifecycleScopeHolder(activity.lifecycle) {
    @Keep
    private data class CustomActionData(
        val id: String?,
        val type: String?,
        val payload : Map<String,Any>?
    )
    /**
     * Forwards every lifecycle event of the owner passed to `bindLifecycle` to the web view. The
     * observer is held in a field so `bindLifecycle` can remove this same instance before adding
     * it again.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        webView.sendAppStateEvent(event)
    }

    /**
     * Resolved on first use by `vibrate`. The `as?` cast yields null when the service is not a
     * `Vibrator`, and then vibration calls do nothing.
     */
    private val vibrator: Vibrator? by lazy {
        activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }
    /**
     * Last state reported to `onPlaybackStateChanged`. `reload`, `setTitle`, `playWithPrepare` and
     * `onIsPlayingChanged` branch on it.
     */
    private var playerState: IxmeRioExoPlayer.State = IxmeRioExoPlayer.State.STATE_IDLE
    /**
     * Set by `setTitle`. It is null until then and becomes an empty string when `setTitle`
     * receives an empty title. `playWithPrepare` and `retryPlayback` do nothing while it is null
     * or empty.
     */
    private var liveStreamUrl: String? = null
    private var isForeground = true
    /**
     * Set from the parsed metadata in `setThemeName`, and set to null if that parse yields
     * nothing. Methods that use `isReplay?.let` do nothing while it is null.
     */
    private var isReplay: Boolean? = null
    /**
     * Updated by `onPipModeChanged` and reported in every `notifyPlayerStatusChanged` call.
     */
    private var isPipMode: Boolean = false
    /**
     * Position in seconds. `playWithPrepare` multiplies it by 1000 for `seekTo`, e.g. 12.5 → 12500
     * ms. `setVideoPosition` updates it for replays only, `setVolume` overwrites it, and it is
     * reset to 0 by `setThemeName` and when a replay ends.
     */
    private var videoPosition = 0f
    /**
     * Set by `start` and when a replay ends, and cleared by `reload`. When it is set,
     * `onCallEnded` pauses a restarted replay again.
     */
    private var pendingResume: Boolean = false
    /**
     * Hold the last size given to `setLayoutSize`. The 9 and 16 start values apply until the first
     * call.
     */
    private var layoutWidth: Int = 9
    private var layoutHeight: Int = 16
    /**
     * Owned by this class: it is released when `showDialog` replaces it and in `destroy`.
     */
    private var soundManager: IxmeRioSoundManager? = null
    /**
     * Set by `onCallStateIdle` and consumed once by `onCallEnded`.
     */
    private var wasInCall: Boolean = false
    /**
     * Becomes true on the first `stop` call and is never reset here. It is exposed through
     * `isMuteApplied`.
     */
    private var muteApplied: Boolean = false
    /**
     * Filled by `parseVideoAspectRatio` from an "a:b" string. `isVideoWider` compares the two
     * values.
     */
    private var videoNumerator: Int? = null       // 예: 480, 450
    private var videoDenominator: Int? = null     // 예: 270, 720
    /**
     * Set true at the start of `setThemeName`, even when the parsing that follows fails.
     */
    private var isMetaDataLoaded: Boolean = false
    /**
     * Last status string received by `setUserName`.
     */
    private var campaignStatus: String = ""

    /**
     * Each message given to the returned function is forwarded to `IxmeRio.logInternal` with the
     * WEB log type.
     */
    override fun getCallback(): (String) -> Unit = { message ->
        IxmeRio.logInternal("IxmeRioLogType.WEB", message)
    }

    /**
     * Read from `sdkClientSettings` in `setThemeName`. While it is false, `initializePlayer`
     * receives false as the replay argument regardless of `isReplay`.
     */
    private var isReplayCached : Boolean = false

    private var isChatEnabled : Boolean = false
    /**
     * These ABR fields start at the same values as the matching DEFAULT_ constants. `setThemeName`
     * replaces them from `sdkClientSettings`, falling back to the default for each missing key.
     * `reload` and `setTitle` pass them to `initializePlayer`, and the getters expose them.
     */
    private var minDurationForQualityIncreaseMs = 2000
    private var maxDurationForQualityDecreaseMs = 25000
    private var minDurationToRetainAfterDiscardMs = 12000
    private var bandwidthFraction = DEFAULT_BANDWIDTH_FRACTION
    private var bufferedFractionToLiveEdge = DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE
    /**
     * Buffer sizes in milliseconds. When the edge type contains LLHLS, `setThemeName` reads the
     * LLHLS-suffixed keys for these instead.
     */
    private var minBufferMs = 2000
    private var maxBufferMs = 6000
    private var bufferForPlaybackMs = 2000
    private var bufferForPlaybackAfterRebufferMs = 1000

    /**
     * Prepares `liveStreamUrl` and starts playback. A stream in STATE_ENDED is rewound first. Live
     * streams (replay flag false or unknown) hide the reload button and play; replays play and
     * then seek to `videoPosition`. Last, `setAutoPlay(isPlaying())` passes the listener's current
     * mute state back to `listener.setMuted` (because `isPlaying` returns `listener.isMuted()`)
     * and calls `gainAudio` when that state is false.
     */
    private fun playWithPrepare(){
        logPresenterEvent("playWithPrepare()")
        if(!liveStreamUrl.isNullOrEmpty()) {
            listener.prepareVideo(liveStreamUrl)
            // Rewinds an ended stream. For a replay, the later seek to `videoPosition` takes
            // effect after this one.
            if(playerState == IxmeRioExoPlayer.State.STATE_ENDED){
                listener.seekTo(0)
            }

            // A null `isReplay` is treated as live here.
            if (isReplay == null || isReplay != true) {
                webView.sendReloadBtn(false)
                listener.playVideo()
            } else {
                listener.playVideo()
                logDebug("replay video current position : " + videoPosition + "sec")
                // Converts seconds to milliseconds, e.g. 12.5f → 12500. `toLong` truncates any
                // fractional millisecond.
                listener.seekTo((videoPosition * 1000).toLong())
            }

            setAutoPlay(isPlaying())
        } else {
            logDebug("Empty liveStreamUrl. return ~")
        }
    }

    /**
     * Logs "Presenter::event >> message". When `message` is empty, only "Presenter::event" and a
     * trailing space remain.
     */
    private fun logPresenterEvent(event: String = "", message: String = ""){
        logDebug(
            "Presenter::$event" +
            " ${if(message.isNotEmpty()) ">> $message" else ""}")
    }

    /**
     * Hands the token to `IxmeRio.handleNavigationCallback`, timed by
     * `getNextActionOnHandleNavigation()`. KEEP hands it over at once. CLOSE first closes the
     * player, and PIP first requests picture-in-picture and brings the client app forward; in both
     * cases the hand-over waits 500 ms in the lifecycle scope. A null token does nothing.
     */
    override fun setAccessToken(token: String?) {
        if(token==null) return
        val nextAction = IxmeRio.getNextActionOnHandleNavigation()
        when(nextAction) {
            IxmeRio.ActionType.KEEP -> {
                IxmeRio.handleNavigationCallback(activity, token)
            }
            IxmeRio.ActionType.CLOSE -> {
                IxmeRio.close()
                getLifecycleScope().launch {
                    delay(500)
                    IxmeRio.handleNavigationCallback(activity, token)
                }
            }
            IxmeRio.ActionType.PIP -> {
                listener.enterPipIfAllowed()
                listener.moveClientAppToFront()
                getLifecycleScope().launch {
                    delay(500)
                    IxmeRio.handleNavigationCallback(activity, token)
                }
            }
        }
    }

    /**
     * With an initialized player, READY only resumes through `playVideo`, BUFFERING does nothing,
     * and every other state falls through to `playWithPrepare`. Without an initialized player, the
     * player is created from the stored settings and then prepared. The replay argument is
     * `isReplay` only when `isReplayCached` is true; otherwise, or when `isReplay` is null, it is
     * false. `pendingResume` is cleared in every case.
     */
    override fun reload() {
        pendingResume = false
        if(listener.isPlayerInitialized()) {
            when(playerState){
                IxmeRioExoPlayer.State.STATE_READY -> {
                    listener.playVideo()
                    return
                }
                IxmeRioExoPlayer.State.STATE_BUFFERING -> return
                IxmeRioExoPlayer.State.STATE_ENDED -> {}
                else -> {}

            }
        } else {
            listener.initializePlayer(
                (if (isReplayCached) isReplay else null) ?: false,
                isChatEnabled,
                minDurationForQualityIncreaseMs,
                maxDurationForQualityDecreaseMs,
                minDurationToRetainAfterDiscardMs,
                bandwidthFraction,
                bufferedFractionToLiveEdge,
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs)
        }
        playWithPrepare()
    }
    /**
     * Only resumes playback, with no prepare step as in `reload`.
     */
    override fun dismiss() {
        listener.playVideo()
    }

    override fun close(){
        listener.close()
    }

    /**
     * Pauses playback and sets `pendingResume`. `onCallEnded` uses that flag to pause a replay
     * again after restarting it, and `reload` clears it.
     */
    override fun start() {
        pendingResume = true
        listener.pauseVideo()
    }

    /**
     * Runs the full prepare-and-play path in `playWithPrepare`.
     */
    override fun pause() {
        playWithPrepare()
    }
    override fun show(){
        listener.showChatInput()
    }

    /**
     * Marks the campaign join as successful in `IxmeRio`. `stop` and `destroy` clear the flag.
     */
    override fun hide() {
        IxmeRio.setSuccessCampaignJoin(true)
    }

    /**
     * Clears the join flag, hides the chat input, reports the current network type when one is
     * known, and sends the mute state to the web view (`isPlaying()` returns
     * `listener.isMuted()`).
     */
    override fun stop() {
        IxmeRio.setSuccessCampaignJoin(false)
        webView.sendHiddenChatInput()
        // Skipped while the network LiveData holds no value yet.
        IxmeRioNetworkChecker.networkTypeLiveData.value?.let { webView.sendChangedNetworkCapability(it) }
        muteApplied = true
        webView.setVideoMute(isPlaying())
    }
    /**
     * After a call, nothing resumes when `IxmeRio.isAutoResumeVideoOnCallEnded()` is false.
     * `wasInCall` is cleared either way, so a later call to this method resumes regardless.
     */
    fun onCallEnded() {
        if(wasInCall) {
            wasInCall = false
            if(!IxmeRio.isAutoResumeVideoOnCallEnded()){
                return
            }
        }
        // Nothing resumes while `isReplay` is null, i.e. before metadata arrives.
        isReplay?.let { isReplay ->
            if(isReplay){
                // A replay is prepared only if it is not already playing. It is paused again when
                // `pendingResume` is set, so a replay stopped by `start` or by reaching its end
                // stays paused. Live streams always go through `playWithPrepare`.
                if(!listener.isPlaying()){
                    playWithPrepare()
                }
                if(pendingResume) {
                    listener.pauseVideo()
                }
            } else {
                playWithPrepare()
            }
        }
    }
    /**
     * Marks a call in progress. Only when `zen_mode` equals `ZEN_MODE_OFF` is the call treated as
     * audio loss: immediately when auto-resume is enabled, otherwise after 1000 ms in the
     * lifecycle scope. With Do Not Disturb active, or with the setting missing, playback is left
     * as it is.
     */
    fun onCallStateIdle(context: Context) {
        wasInCall = true
        try {
            val state = Settings.Global.getInt(activity.contentResolver,"zen_mode")
            if(state == Settings.Global.ZEN_MODE_OFF){
                if (!IxmeRio.isAutoResumeVideoOnCallEnded()) {
                    getLifecycleScope().launch {
                        delay(1000)
                        onAudioLoss(context)
                    }
                } else{
                    onAudioLoss(context)
                }
            }
        } catch (e: Settings.SettingNotFoundException){
            // A missing setting is logged, and `wasInCall` stays set.
            logException(e)
        }
    }

    /**
     * true maps to `reload`, and false maps to `start`, which pauses.
     */
    override fun setFullscreen(isFullscreen: Boolean) {
        if(isFullscreen) {
            reload()
        } else {
            start()
        }
    }

    /**
     * Treats `title` as the stream URL. A non-empty value is applied when it differs from the
     * current URL or when the player is neither buffering nor ready. The player is created if
     * needed, and `playWithPrepare` starts it. A null or empty title, when a URL was set, clears
     * the URL to an empty string, releases the player and shows the background poster.
     */
    override fun setTitle(title: String?) {
        if(!title.isNullOrEmpty()) {
            // E.g. the same URL while READY is skipped, while the same URL in IDLE or ENDED is
            // prepared again.
            if(liveStreamUrl != title || (playerState != IxmeRioExoPlayer.State.STATE_BUFFERING && playerState != IxmeRioExoPlayer.State.STATE_READY)){
                liveStreamUrl = title
                if(!listener.isPlayerInitialized()) {
                    listener.initializePlayer(
                        (if (isReplayCached) isReplay else null) ?: false,
                        isChatEnabled,
                        minDurationForQualityIncreaseMs,
                        maxDurationForQualityDecreaseMs,
                        minDurationToRetainAfterDiscardMs,
                        bandwidthFraction,
                        bufferedFractionToLiveEdge,
                        minBufferMs,
                        maxBufferMs,
                        bufferForPlaybackMs,
                        bufferForPlaybackAfterRebufferMs)
                }
                playWithPrepare()
            }

        } else if(!liveStreamUrl.isNullOrEmpty()) {
            liveStreamUrl = ""
            listener.releasePlayer()
            listener.showBackgroundPoster()
        }
    }

    /**
     * The flag goes to `listener.onExpandedChanged`.
     */
    override fun setMuted(isMuted: Boolean) {
        listener.onExpandedChanged(isMuted)
    }

    /**
     * The flag is passed to `listener.setMuted`, and `gainAudio` is also called when it is false.
     * `playWithPrepare` calls this with the current mute state.
     */
    override fun setAutoPlay(isAutoPlay: Boolean) {
        listener.setMuted(isAutoPlay)
        if(!isAutoPlay)
            listener.gainAudio()
    }

    /**
     * An empty key is ignored, so any campaign key set earlier stays in place.
     */
    override fun setSessionId(ck: String) {
        if(ck.isNotEmpty())
            IxmeRio.setCampaignKey(ck)
    }

    /**
     * Stored and forwarded to the handler's `onChangeCampaignStatus`. With no handler, only the
     * field changes.
     */
    override fun setUserName(status: String) {
        campaignStatus = status
        IxmeRio.getHandler()?.onChangeCampaignStatus(activity, status)
    }

    /**
     * Passes `language` as the coupon identifier to `IxmeRio.notifyDownloadCoupon`. The callback
     * sends that same value back to the web view with each result and on completion. A null value
     * does nothing.
     */
    override fun setLanguage(language: String?) {
        if(language==null) return
        IxmeRio.notifyDownloadCoupon(
            activity,
            language,
            object : IxmeRioHandlerCallback() {
                override fun couponResult(
                    success: Boolean,
                    message: String?,
                    couponPopupStatus: IxmeRio.CouponPopupStatus,
                    resultAlertType: IxmeRio.CouponPopupResultAlertType?
                ) {
                    webView.sendDownloadCouponResult(
                        language,
                        success,
                        message,
                        couponPopupStatus,
                        resultAlertType
                    )
                }

                override fun complete() {
                    webView.sendCompleteDownloadCoupon(language)
                }
            })
    }

    override fun openProduct(context: Context, command: String, data: JSONObject) {
        // `EVENT_LOG` is also parsed into `IxmeRioLog.Data` for `log`/`onEvent`. Every command,
        // `EVENT_LOG` included, then reaches `onReceivedCommand`.
        if(command == "EVENT_LOG"){
            // When `fromJSONObject` returns null, neither `log` nor `onEvent` runs.
            IxmeRioLog.Data.fromJSONObject(data)?.let { log ->
                IxmeRio.getHandler()?.log(log)
                IxmeRio.getHandler()?.onEvent(context,log)
            }
        }
        IxmeRio.getHandler()?.onReceivedCommand(context, command,data)
    }


    override fun setBounds(x: Int, y: Int, width: Int, height: Int, enablePipButton: Boolean) {
        listener.setVideoPosition(x,y,width,height,enablePipButton)
    }

    /**
     * Only orientation 0 has an effect, which is hiding the chat input.
     */
    override fun setOrientation(orientation: Int) {
        if(orientation==0){
            listener.hideChatInput()
        }
    }


    /**
     * Parses `config` with Gson into `CustomActionData` and passes it to
     * `IxmeRio.notifyCustomAction`. A null id or type becomes an empty string, and a null payload
     * becomes an empty JSON object. Completion and each result are reported back to the web view
     * under the same id. A parse failure returns without any output; other exceptions are logged
     * with their stack trace.
     */
    override fun applyConfig(config: JSONObject) {
        try {
            // Gson reads JSON text here, so the `JSONObject` is converted to a string first.
            val configString = config.toString()
            val type = object : TypeToken<CustomActionData>() {}.type
            val data: CustomActionData? = try {
                GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson<CustomActionData>(configString, type)
            } catch (e: Exception) {
                null
            }

            data ?: return

            IxmeRio.notifyCustomAction(
                activity,
                data.id ?: "",
                data.type ?: "",
                JSONObject(data.payload ?: emptyMap<String,Any>()),
                object : IxmeRioHandlerCallback() {
                    override fun complete() {
                        webView.sendCompleteCustomAction(data.id ?: "")
                    }

                    override fun customActionResult(
                        success: Boolean,
                        message: String?,
                        couponPopupStatus: IxmeRio.CouponPopupStatus,
                        resultAlertType: IxmeRio.CouponPopupResultAlertType?
                    ) {
                        webView.sendCustomActionResult(
                            data.id ?: "",
                            success,
                            message,
                            couponPopupStatus,
                            resultAlertType
                        )
                    }
                }
            )
        }catch (e:Exception){
            Log.e("IxmeRio",e.stackTraceToString())
        }
    }


    override fun setPipEnabled(isPipEnabled: Boolean) {
        isForeground = isPipEnabled
    }
    override fun enterPip() {
        listener.startPictureInPicture(true)
    }
    /**
     * Treats the argument as an "a:b" aspect ratio and only updates the stored numerator and
     * denominator. Unlike `setThemeName`, it does not change orientation.
     */
    override fun setCampaignId(videoAspectRatio: String) {
        parseVideoAspectRatio(videoAspectRatio)
    }
    /**
     * Applies the campaign metadata JSON. It resets the position, parses the payload into
     * `IxmeRioPlayerCampaignInternal`, takes the replay flag, orients the screen from the aspect
     * ratio, and parses the nested config for event fields. It then reads player tuning from
     * `sdkClientSettings`, reports campaign info to the handler and configures the chat input. If
     * `payload` is not valid JSON, the exception is logged and all later steps are skipped; by
     * then `isMetaDataLoaded` and `videoPosition` have already changed.
     */
    override fun setThemeName(payload: String) {
        isMetaDataLoaded = true
        videoPosition = 0f
        try {
            listener.hideNetworkStatus()
            val campaignInfoJson = JSONObject(payload)

            val type = object : TypeToken<IxmeRioPlayerCampaignInternal>() {}.type
            // A Gson failure yields null, and every derived value is then null: `isReplay` becomes
            // null, portrait is applied, and the config is parsed from an empty map.
            val campaignRaw: IxmeRioPlayerCampaignInternal? = try {
                GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson<IxmeRioPlayerCampaignInternal>(campaignInfoJson.toString(), type)
            } catch (e: Exception) {
                null
            }

            val placeholderText = campaignRaw?.chatInputPlaceholderText
            val sendText = campaignRaw?.chatInputSendText
            val maxLength = campaignRaw?.chatInputMaxLength
            val campaignInfoMap = campaignRaw?.campaignInfo
            isReplay = campaignRaw?.isReplay
            val videoAspectRatio = campaignRaw?.videoAspectRatio
            if (videoAspectRatio != null) {
                parseVideoAspectRatio(videoAspectRatio)

                // A ratio wider than tall, e.g. "16:9" (16 > 9), switches to landscape and
                // immersive mode. Equal or taller ratios such as "1:1" or "9:16" stay portrait.
                // The check uses the stored numbers, so a ratio that fails to parse is decided by
                // the previously stored values.
                if (isVideoWider()) {
                    listener.setLandscapeMode()
                    listener.applyImmersiveMode()
                    listener.setVideoAspectRatio(videoAspectRatio, true)
                } else {
                    listener.resetToPortrait()
                    listener.applyStatusBarVisibility()
                    listener.setVideoAspectRatio(videoAspectRatio, false)
                }
            } else {
                listener.resetToPortrait()
                listener.applyStatusBarVisibility()
            }
            // `configJson` is a map inside the campaign data. It is turned back into JSON text and
            // parsed again into `IxmeRioPlayerCampaignConfig`.
            val configJson = campaignRaw?.configJson ?: emptyMap<String,Any>()
            val configString = JSONObject(configJson)
            val type2 = object : TypeToken<IxmeRioPlayerCampaignConfig>() {}.type
            val config: IxmeRioPlayerCampaignConfig? = try {
                GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson<IxmeRioPlayerCampaignConfig>(configString.toString(), type2)
            } catch (e: Exception) {
                null
            }

            campaignEvent.campaignId = config?.campaignId
            campaignEvent.liveStreamEdgeType = config?.liveStreamEdgeType
            // A case-insensitive substring test: e.g. "llhls-edge" matches, but "LL-HLS" does not
            // because of the hyphen. A null edge type counts as false.
            val isLLHLS = config?.liveStreamEdgeType?.uppercase()?.contains("LLHLS") == true

            // Runs only when `sdkClientSettings` is present as an object; otherwise every tuning
            // field keeps its current value, including values from an earlier call. Inside, each
            // key is read separately, and a missing or non-numeric key resets only that field to
            // its default.
            runCatching { campaignInfoJson.getJSONObject("sdkClientSettings") }.getOrNull()?.let { sdkClientSettings : JSONObject ->
                isReplayCached = runCatching { sdkClientSettings.getBoolean("isReplayCached") }.getOrNull() ?: false
                minDurationForQualityIncreaseMs = runCatching { sdkClientSettings.getInt("minDurationForQualityIncreaseMs") }.getOrNull() ?: DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS
                maxDurationForQualityDecreaseMs = runCatching { sdkClientSettings.getInt("maxDurationForQualityDecreaseMs") }.getOrNull() ?: DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS
                minDurationToRetainAfterDiscardMs = runCatching { sdkClientSettings.getInt("minDurationToRetainAfterDiscardMs") }.getOrNull() ?: DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS
                bandwidthFraction = runCatching { sdkClientSettings.getDouble("bandwidthFraction") }.getOrNull()?.toFloat() ?: DEFAULT_BANDWIDTH_FRACTION
                bufferedFractionToLiveEdge = runCatching { sdkClientSettings.getDouble("bufferedFractionToLiveEdgeForQualityIncrease") }.getOrNull()?.toFloat() ?: DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE
                // With LLHLS, the four buffer values come only from the ForLLHLS keys. The plain
                // keys are then ignored, and defaults apply when the LLHLS keys are absent.
                minBufferMs = runCatching { sdkClientSettings.getInt(if(isLLHLS) "minBufferMsForLLHLS" else "minBufferMs") }.getOrNull() ?: DEFAULT_MIN_BUFFER_MS
                maxBufferMs = runCatching { sdkClientSettings.getInt(if(isLLHLS) "maxBufferMsForLLHLS" else "maxBufferMs") }.getOrNull() ?: DEFAULT_MAX_BUFFER_MS
                bufferForPlaybackMs = runCatching { sdkClientSettings.getInt(if(isLLHLS) "bufferForPlaybackMsForLLHLS" else "bufferForPlaybackMs") }.getOrNull() ?: DEFAULT_BUFFER_FOR_PLAYBACK_MS
                bufferForPlaybackAfterRebufferMs = runCatching { sdkClientSettings.getInt(if(isLLHLS) "bufferForPlaybackAfterRebufferMsForLLHLS" else "bufferForPlaybackAfterRebufferMs") }.getOrNull() ?: DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            }

            // The handler receives `campaignInfo` as JSON, or an empty object when it is missing.
            IxmeRio.getHandler()?.onCampaignInfo(JSONObject(campaignInfoMap ?: emptyMap<String, Any>()))
            IxmeRio.logInternal("IxmeRioLogType.CALLBACK", "onCampaignInfo=$campaignInfoMap")

            listener.setChatInputOptions(placeholderText, sendText, maxLength)
            listener.sendScreenReaderState()
            listener.resetVideoPosition()
            listener.hideNetworkStatus()


        }catch (e : Exception){
            logException(e)
        }
    }

    /**
     * Stores the size and passes it, together with `isStaticMode`, to the PiP parameter update.
     */
    fun setLayoutSize(width: Int, height: Int, isStaticMode: Boolean){
        layoutWidth = width
        layoutHeight = height
        listener.updatePictureInPictureParams(width,height,isStaticMode)
    }

    /**
     * Forwards the JSON string unchanged as a video-metadata update.
     */
    fun dispatchJson(json: String){
        webView.sendVideoMetadataUpdated(json)
    }

    /**
     * Sends "audio_gain" in every case. A registered audio focus listener then takes over
     * entirely. Without one, playback resumes if it was stopped, and for a live stream (`isReplay
     * == false`, so null is excluded) the reload button is hidden.
     */
    fun onAudioGain(context: Context) {

        IxmeRio.sendEvent(context, "audio_gain", IxmeRioLog.Feature.ACTION)
        if(IxmeRio.getAudioFocusListener()!=null) {
            IxmeRio.getAudioFocusListener()?.onGain()
        } else {
            if (listener.isPlaying()) {
                return
            } else {
                listener.playVideo()
                if (isReplay == false) {
                    webView.sendReloadBtn(false)
                }
            }
        }
    }

    /**
     * Shows the player view when playback starts outside buffering. When a replay stops at
     * STATE_ENDED, it rewinds the stored position, pauses and sets `pendingResume`. The play flag
     * always goes to the web view last.
     */
    fun onIsPlayingChanged(isPlaying: Boolean) {
        logDebug("onIsPlayingChanged : playerState=$playerState, isPlaying=$isPlaying")
        IxmeRio.logInternal("IxmeRioLogType.APP", "플레이어 재생 상태 : ${if(isPlaying) "play" else "pause"}")
        if(isPlaying && playerState != IxmeRioExoPlayer.State.STATE_BUFFERING){
            listener.showPlayerView()
        }
        isReplay?.let { isReplay ->
            if(isReplay && !isPlaying && playerState == IxmeRioExoPlayer.State.STATE_ENDED) {
                videoPosition = 0f
                listener.pauseVideo()
                pendingResume = true
            }
        }
        webView.setIsPlayingVideo(isPlaying)
    }

    /**
     * Stores the state that the other methods branch on. On READY, the duration is sent to the web
     * view in seconds, e.g. 90500 ms → 90.5f.
     */
    fun onPlaybackStateChanged(state: IxmeRioExoPlayer.State) {
        playerState = state
        logDebug("onPlaybackStateChanged : playerState=$playerState")
        if(playerState == IxmeRioExoPlayer.State.STATE_READY) {
            webView.sendVideoDurationChanged(listener.getVideoDuration().toFloat() / 1000)
        }
        if(playerState == IxmeRioExoPlayer.State.STATE_BUFFERING) {
            IxmeRio.logInternal("IxmeRioLogType.APP", "플레이어 재생 상태 : loading")
        }
    }

    override fun setPlaybackSpeed(playbackSpeed: Float) {
        listener.setPlaybackSpeed(playbackSpeed)
    }

    /**
     * Treats the value as a position in seconds: it is stored in `videoPosition` and used for a
     * seek, e.g. 30.25 → 30250 ms.
     */
    override fun setVolume(volume: Float) {
        videoPosition = volume
        listener.seekTo((volume * 1000).toLong())
    }

    /**
     * Passes `message` to `setBackgroundPoster` together with whether no stream URL is set.
     */
    override fun sendLog(message: String?) {
        listener.setBackgroundPoster(message,liveStreamUrl.isNullOrEmpty())
    }

    override fun showError(error: IxmeRioCommonError) {
        IxmeRio.notifyError(activity,error)
    }

    /**
     * Sends "audio_loss" in every case. A registered audio focus listener receives `onLoss`.
     * Without one, a playing video is paused and, for live streams, the reload button is shown; a
     * paused video is left untouched.
     */
    fun onAudioLoss(context: Context) {
        IxmeRio.sendEvent(context, "audio_loss", IxmeRioLog.Feature.ACTION)
        if(IxmeRio.getAudioFocusListener()!=null) {
            IxmeRio.getAudioFocusListener()?.onLoss()
        }else {
            if (listener.isPlaying()) {
                listener.pauseVideo()
                if (isReplay == false) {
                    webView.sendReloadBtn(true)
                }
            }
        }
    }

    /**
     * Reports `listener.isMuted()`. `playWithPrepare` and `stop` pass this value into mute
     * handling.
     */
    override fun isPlaying(): Boolean {
        return listener.isMuted()
    }

    /**
     * Wraps the text as {"message": text}. If serialization fails, `toJsonString` yields an empty
     * string and that is sent.
     */
    fun sendMessage(message : String){
        val data = JSONObject()
        data.put("message",message)
        webView.sendWrite(data.toJsonString())
    }

    /**
     * The map goes to the web view through `sendVideoError`.
     */
    fun sendPayload(payload: Map<String, Any?>) {
        webView.sendVideoError(JSONObject(payload))
    }

    /**
     * Does nothing without a URL, so no retry log entry is written either.
     */
    fun retryPlayback(){
        if(!liveStreamUrl.isNullOrEmpty()) {
            playWithPrepare()
            IxmeRio.logInternal("IxmeRioLogType.APP", "플레이어 재생 상태 : retry")
        }
    }

    /**
     * Hides the chat input and sets the chat list margin to 0.
     */
    fun resetChatLayout(){
        webView.sendHiddenChatInput()
        webView.setChatListMarginBottom(0)
    }

    /**
     * Applies the same URL guard as `retryPlayback`, which checks it again.
     */
    fun retryPlaybackIfNeeded() {
        when(liveStreamUrl.isNullOrEmpty()) {
            false -> {
                retryPlayback()
            }
            true -> {}
        }
    }

    /**
     * Sends {"command", "payload"}. `JSONObject.put` drops the key when `command` is null, and any
     * failure while building the object is logged rather than thrown.
     */
    fun sendCommand(command: String?, payload: Map<String, Any?>) {
        try {
            val out = JSONObject()
                .put("command", command)
                .put("payload", JSONObject(payload))
            webView.sendCommandMessage(out)
        } catch (e: Exception) {
            logException(e)
        }
    }

    fun sendSafeAreaMargin(left: Int, top: Int, right: Int, bottom: Int, orientation: Int) {
        val data = JSONObject()
        data.put("left", left)
        data.put("top", top)
        data.put("right", right)
        data.put("bottom", bottom)
        data.put("orientation", orientation)

        // Sends the five values as the SET_SAFE_AREA_MARGIN payload.
        sendCommand("SET_SAFE_AREA_MARGIN",
            mapOf<String,Any?>(
            "left" to left, "top" to top, "right" to right, "bottom" to bottom, "orientation" to orientation)
        )
    }
    /**
     * Every position goes to the web view, but only replays store it for resuming.
     */
    fun setVideoPosition(position: Float){
        isReplay?.let { isReplay ->
            if(isReplay) {
                videoPosition = position
            }
        }
        webView.sendVideoTimeUpdated(position)
    }

    /**
     * Builds one trace entry from the names of `category` and `type`. It is tagged with the
     * campaign id and edge type gathered by `setThemeName` and the activity type set by
     * `setAppName`. `bodyJson` goes into the session id field, and `context` goes into the entry's
     * values.
     */
    fun sendEvent(
        eventName: String?,
        category: IxmeRioEvent.EventCategory?,
        type: IxmeRioEvent.EventType?,
        bodyJson: String?,
        context: List<Any>? = null
    ) {
        val traceInfoList = listOf(
            IxmeRioPlayerCampaignEventTraceInfo(
                eventCategory = category?.name,
                eventName = eventName,
                eventType = type?.name,
                values = context
            )
        )
        IxmeRioEvent.sendPlayerEventTrace(
            IxmeRioPlayerEventTraceRequest(
                campaignEventTraceInfos = traceInfoList,
                campaignId = campaignEvent.campaignId,
                ixmerioSessionId = bodyJson,
                activityType = campaignEvent.activityType,
                liveStreamEdgeType = campaignEvent.liveStreamEdgeType
            )
        )
    }

    /**
     * 전달받은 명령어에 대한 햅틱 피드백을 수행합니다.
     */
    private fun vibrate(type: String){
        // The per-type value (30 to 250) is passed as the amplitude of a single 15 ms step, so the
        // type changes strength, not length; `-1` means no repeat. Below O, a fixed 15 ms pulse is
        // used and the type has no effect.
        val time = when(type){
            "LIGHT" -> 70L
            "MEDIUM" -> 110L
            "HEAVY" -> 250L
            else -> 30L
        }
        val timings = longArrayOf(15L)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(timings, intArrayOf(time.toInt()), -1))
        }else{
            @Suppress("DEPRECATION")
            vibrator?.vibrate(longArrayOf(0L, 15L), -1)
        }
    }
    /**
     * Logs the produced text, and returns an empty string if `toString` throws.
     */
    private fun JSONObject.toJsonString(): String {
        return try {
            this.toString().also { logDebug("toJson >> $it") }
        } catch (e: Exception) {
            logException(e)
            ""
        }
    }

    /**
     * Accepts only "a:b" with two integer parts, e.g. "450:720" → 450 and 720. A null value, or a
     * string that does not split into exactly two parts, leaves both fields unchanged.
     */
    private fun parseVideoAspectRatio(videoAspectRatio: String?) {
        videoAspectRatio?.let { ratio ->
            // 예: "450:720" → [450, 720]
            val parts = ratio.split(":")
            if (parts.size == 2) {
                videoNumerator = parts[0].toIntOrNull() ?: return
                videoDenominator = parts[1].toIntOrNull() ?: return
                logDebug("videoNumerator=$videoNumerator, videoDenominator=$videoDenominator")
                return
            }
        }
    }

    /**
     * Returns false until both numbers are set. After that it is true only when the numerator
     * exceeds the denominator: e.g. 480:270 → true, 450:720 → false, 720:720 → false.
     */
    fun isVideoWider(): Boolean {
        return (videoNumerator ?: return false) > (videoDenominator ?: return false)
    }


    /**
     * Only a play-when-ready drop caused by audio focus loss is handled, as audio loss; other
     * changes are just logged.
     */
    fun onPlayWhenReadyChanged(
        context: Context,
        playWhenReady: Boolean,
        reason: IxmeRioExoPlayer.PlayWhenReadyChangeReason
    ) {
        logDebug("onPlayWhenReadyChanged(playWhenReady=$playWhenReady, reason=$reason)")
        if(!playWhenReady && reason == IxmeRioExoPlayer.PlayWhenReadyChangeReason.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS){

            onAudioLoss(context)
        }
    }

    /**
     * Unless `IxmeRio` is set to keep playing, unplugging counts as audio loss. When playback
     * continues, the device is muted if `isMuteVideoOnHeadphoneUnplugged` is set.
     */
    fun onHeadphoneUnplugged(context: Context){
        if(IxmeRio.isKeepPlayVideoOnHeadphoneUnplugged().not()){
            onAudioLoss(context)
        } else {
            if(IxmeRio.isMuteVideoOnHeadphoneUnplugged()){
                listener.muteDevice()
            }
        }
    }
    /**
     * A state extra of 0 (unplugged in the headset broadcast) is ignored. Any other value,
     * including the -1 used when the extra is missing, counts as audio gain.
     */
    fun onWiredHeadsetChanged(context: Context,intent : Intent){
        val state = intent.getIntExtra("state", -1)
        when (state) {
            0 -> {}
            else -> onAudioGain(context)
        }
    }
    /**
     * Applies the same rule to the Bluetooth profile state: 0 (disconnected) is ignored, and any
     * other value, including -1 for a missing extra, triggers `onAudioGain`.
     */
    fun onBluetoothStateChanged(context: Context, intent : Intent){
        val state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
        when (state) {
            0 -> {}
            else -> onAudioGain(context)
        }
    }
    /**
     * Treats audio as lost only when Do Not Disturb is off. Unlike `onCallStateIdle`, there is no
     * delay and `wasInCall` is not touched.
     */
    fun checkZenMode(context: Context) {
        try {
            val state = Settings.Global.getInt(activity.contentResolver,"zen_mode")
            logDebug("zenMode[$state]")
            if(state == Settings.Global.ZEN_MODE_OFF) {
                onAudioLoss(context)
            }
        }catch (e: Settings.SettingNotFoundException){
            logException(e)
        }
    }
    fun isMuteApplied(): Boolean {
        return muteApplied
    }

    /**
     * These getters expose the tuning values last read by `setThemeName`, or their starting
     * values.
     */
    fun getBufferedFractionToLiveEdge(): Float {
        return bufferedFractionToLiveEdge
    }

    fun getBandwidthFraction(): Float {
        return bandwidthFraction
    }

    fun getMaxDurationForQualityDecreaseMs(): Int {
        return maxDurationForQualityDecreaseMs
    }

    fun getMinDurationToRetainAfterDiscardMs(): Int {
        return minDurationToRetainAfterDiscardMs
    }

    fun getMinBufferMs(): Int {
        return minBufferMs
    }

    fun getMaxBufferMs(): Int {
        return maxBufferMs
    }

    fun getBufferForPlaybackMs(): Int {
        return bufferForPlaybackMs
    }

    fun getBufferForPlaybackAfterRebufferMs(): Int {
        return bufferForPlaybackAfterRebufferMs
    }

    fun getMinDurationForQualityIncreaseMs(): Int {
        return minDurationForQualityIncreaseMs
    }

    /**
     * Null until metadata sets it.
     */
    fun getIsReplay(): Boolean? {
        return isReplay
    }

    fun isChatEnabled(): Boolean {
        return isChatEnabled
    }

    fun isReplayCached(): Boolean {
        return isReplayCached
    }

    fun isForeground(): Boolean {
        return isForeground
    }

    fun getCampaignEvent() : IxmeRioPlayerCampaignEvent {
        return campaignEvent
    }

    /**
     * Tells the web view about the system back press, with the PiP-on-back setting in the payload.
     */
    fun sendBackButtonEvent(){
        sendCommand("ON_CLICK_SYSTEM_BACK_BUTTON",mapOf("isEnterPipModeOnBackPressed" to IxmeRio.isEnterPipModeOnBackPressed()))
    }

    fun setChatListMarginBottom(marginBottom: Int) {
        webView.setChatListMarginBottom(marginBottom)
    }

    fun isLiveUrlEmpty(): Boolean {
        return liveStreamUrl.isNullOrEmpty()
    }

    fun getLiveStreamUrl(): String? {
        return liveStreamUrl
    }

    /**
     * Updates the stored mode, the SDK status (PIP or Full), the web view and the status
     * listeners. The lifecycle reported here is CREATED.
     */
    fun onPipModeChanged(isInPictureInPictureMode: Boolean) {
        isPipMode = isInPictureInPictureMode
        IxmeRio.setStatus(if(isPipMode) IxmeRio.Status.PIP else IxmeRio.Status.Full)
        webView.sendPipModeChanged(isPipMode)
        IxmeRio.notifyPlayerStatusChanged(isPipMode,IxmeRio.PlayerLifecycle.CREATED)
        logPresenterEvent("onPIPModeChanged($isInPictureInPictureMode)", "isPipMode=$isPipMode, playerState=${IxmeRio.PlayerLifecycle.CREATED}")
    }

    fun isMetaDataLoaded(): Boolean {
        return  isMetaDataLoaded
    }

    fun onCreate() {
        logPresenterEvent("onCreate()", "isPipMode=$isPipMode, playerState=${IxmeRio.PlayerLifecycle.CREATED}")
        // Reports CREATED with the current PiP flag.
        IxmeRio.notifyPlayerStatusChanged(isPipMode,IxmeRio.PlayerLifecycle.CREATED)
    }

    /**
     * Clears the auth token and the join flag, reports DESTROYED, releases the player and the
     * sound manager, then sets the status to None.
     */
    fun destroy() {
        logPresenterEvent("destroy()", "isPipMode=$isPipMode, playerState=${IxmeRio.PlayerLifecycle.DESTROYED}")
        IxmeRio.setAuthToken("")
        IxmeRio.setSuccessCampaignJoin(false)
        IxmeRio.notifyPlayerStatusChanged(isPipMode,IxmeRio.PlayerLifecycle.DESTROYED)
        listener.releasePlayer()
        soundManager?.release()
        IxmeRio.setStatus(IxmeRio.Status.None)
    }

    fun resumePlayer() {
        listener.playVideo()
    }

    /**
     * Removing first keeps the observer registered at most once when this is called repeatedly for
     * the same owner.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(lifecycleObserver)
        owner.lifecycle.addObserver(lifecycleObserver)
    }
    /**
     * Declared after the methods but initialized with the other properties during construction.
     * `setThemeName` and `setAppName` fill it, and `sendEvent` reads it.
     */
    private var campaignEvent = IxmeRioPlayerCampaignEvent()

    /**
     * Parses `payload` as JSON for the handler's `onSetUserName`. Invalid JSON is logged and
     * nothing is forwarded.
     */
    override fun setShopId(payload: String) {
        try {
            IxmeRio.getHandler()?.onSetUserName(JSONObject(payload))
            IxmeRio.logInternal("IxmeRioLogType.CALLBACK", "onSetUserName >> $payload")
        } catch (e: Exception) {
            logException(e)
        }
    }

    override fun setAppName(activityType: String) {
        campaignEvent.activityType = activityType
    }

    /**
     * Plays `url` under `alias` on the current sound manager.
     */
    override fun setHeader(alias: String, url: String) {
        soundManager?.play(alias, url)
    }
    /**
     * A null or empty URL is replaced by `IxmeRio.getShareSchemeUrl()` on a copy; otherwise the
     * data is passed as given.
     */
    override fun setShareData(data: IxmeRioPlayerShareData){
        listener.showShareSheet(data.let {
            if(it.url.isNullOrEmpty()){
                it.copy(url = IxmeRio.getShareSchemeUrl())
            }else
                it
        })
    }
    override fun showDialog(context: Context, sounds: JSONArray) {
        // This releases and replaces any previous manager. `setHeader` and `setStreamUrl`
        // do nothing until it is set.
        soundManager?.release()
        soundManager = IxmeRioSoundManager(context, sounds)
    }
    /**
     * Pauses live streams only. Replays, and streams whose replay flag is still unknown, are left
     * as they are.
     */
    fun resumeIfPaused(){
        isReplay?.let { isReplay ->
            if(!isReplay){
                listener.pauseVideo()
            }
        }
    }

    /**
     * The string selects a haptic strength in `vibrate`, and unknown types get the weakest
     * setting.
     */
    override fun setProductId(type: String) {
        vibrate(type)
    }

    /**
     * Returns a fixed string constant.
     */
    override fun getStreamId() :String {
        return "1.6.2"
    }
    override fun setStreamUrl(alias: String) {
        // Stops the sound registered under this alias on the current manager.
        soundManager?.stop(alias)
    }

    /**
     * Opens the URI with ACTION_VIEW from the activity. When no app can handle it, the exception
     * is logged and nothing else happens.
     */
    override fun openLink(scheme: Uri) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW,scheme))
        } catch (e: ActivityNotFoundException) {
            logException(e)
        }
    }

    override fun isFullscreen(): Boolean {
        return listener.isPlaying()
    }


    /**
     * The string is passed through as the requested screen orientation.
     */
    override fun showMessage(orientation: String) {
        listener.setScreenOrientation(orientation)
    }

    /**
     * Fetches in the lifecycle scope and publishes the result through `campaignLiveData`. A
     * failure is logged and leaves the last published value unchanged.
     */
    fun fetchCampaignMetaData(accessKey: String, campaignKey: String) {
        getLifecycleScope().launch {
            try {
                val result = playerService.fetch(accessKey, campaignKey)
                campaignLiveData.value = result
            } catch (e: Exception) {
                logException(e)
            }
        }
    }

    fun getCampaignLiveData(): LiveData<IxmeRioPlayerLiveResponse> {
        return campaignLiveData
    }

    /**
     * Declared last but initialized during construction like the other properties, so it exists
     * before any fetch publishes to it.
     */
    private val campaignLiveData = MutableLiveData<IxmeRioPlayerLiveResponse>()

    /**
     * Fallbacks that `setThemeName` uses when a key in `sdkClientSettings` is missing or
     * unreadable. The matching fields start at the same values.
     */
    companion object {
        private const val DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS = 2_000
        private const val DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS = 25_000
        private const val DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS = 12_000
        private const val DEFAULT_BANDWIDTH_FRACTION = 0.55f
        private const val DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE = 0.375f
        private const val DEFAULT_MIN_BUFFER_MS = 2_000
        private const val DEFAULT_MAX_BUFFER_MS = 6_000
        private const val DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2_000
        private const val DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 1_000
    }
}
