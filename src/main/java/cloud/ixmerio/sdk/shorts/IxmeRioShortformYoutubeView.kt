/*
 * Hosts a web-based video player in a card, with a poster image that fades over it as the player
 * reports state. Public controls become named messages tagged with the bound srn and youtube id.
 * Page events arrive as LiveData values and are parsed by name with Gson; once matched against
 * that pair, they update readiness, time, duration, playing state and the poster. A coroutine
 * polls the page while the hosting lifecycle is started, and event handling and polling only run
 * when the context is a LifecycleOwner. Bind the ids with bindCard or setVideoSource before the
 * page reports, and call destroy last.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.webview.IxmeRioWebViewClient
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCardYoutubeData
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shows a poster image over a WebView player. Commands reach the page through evaluateJavascript,
 * and events come back through the IxmeRioBridgeInterface JavaScript interface.
 */
class IxmeRioShortformYoutubeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this layout on first use, and init reaches it through setupWebView, so
     * inflation happens during construction; because a root is given, inflate returns this layout,
     * and the lookups below search its children.
     */
    private val view by lazy { inflate(context, CardViewHolder.youtubeView, this) }
    /**
     * The !! fails construction outright if the layout lacks either id, because init touches both
     * the WebView and the poster.
     */
    private val webView by lazy { view.findViewById<WebView>(IxmeRioShortformIdRes.youtubeWebView)!! }
    private val poster by lazy { view.findViewById<ImageView>(IxmeRioShortformIdRes.youtubePoster)!! }
    /**
     * True only after the last accepted state report was PLAYING or BUFFERING; it gates the 100 ms
     * current-time requests.
     */
    private var playing = false
    private var timeJob: Job? = null
    private var lifecycleObserver: LifecycleEventObserver? = null

    /**
     * Both are kept in milliseconds, converted from the seconds the page reports.
     */
    private var duration = 0L
    private var currentTime = 0L
    /**
     * Set by any READY event, even one for another card, and never cleared here; once true, it
     * also makes current-time replies subject to the srn and id check.
     */
    private var ready = false

    fun getPosterVisibility() = poster.visibility
    fun setPosterVisibility(visibility: Int) {
        poster.visibility = visibility
        posterVisibility = visibility
    }
    fun isPlaying() = playing
    private var posterVisibility = View.VISIBLE

    private var posterAnimating = false

    /**
     * These two are used to filter incoming events and to tag every outgoing message; a READY
     * event may replace youtubeId with the id in its body.
     */
    private var shortformSrn: String? = null
    private var youtubeId: String? = null
    private var initializeListener: InitializeListener? = null
    private var durationListener: DurationListener? = null
    private var playingListener: PlayingListener? = null
    private var endedListener: EndedListener? = null
    private var errorListener: ErrorListener? = null

    private var videoUrl: String? = null

    fun getVideoUrl() = videoUrl

    fun getYoutubeId() = youtubeId

    internal class WebViewBridge(private val webView: WebView){
        private val eventLiveData = MutableLiveData<Any>()
        fun getEventLiveData() = eventLiveData
        @JavascriptInterface
        fun onReceiveIxmerioShortsEvent(
            ixmerioEvent: String,
            eventType: String?
        ) {
            val baseHolder = try{
                // Malformed JSON yields a null holder instead of an exception escaping into the
                // bridge call; only the name field is read from the event object.
                ShortformBaseHolder(JSONObject(ixmerioEvent).optString("name"), eventType)
            } catch (_: Exception){
                null
            }
            eventLiveData.postValue(baseHolder)
        }
    }


    private val bridgeInterface by lazy { WebViewBridge(webView) }

    /**
     * Answers alert() and confirm() without showing any dialog: returning true marks them handled,
     * and confirm() resolves as accepted in the page.
     */
    private class IxmeRioWebChromeClient : WebChromeClient() {

        override fun onJsAlert(
            view: WebView?, url: String?, message: String?, result: JsResult?
        ): Boolean {
            result?.confirm()
            return true
        }

        override fun onJsConfirm(
            view: WebView?, url: String?, message: String?, result: JsResult?
        ): Boolean {
            result?.confirm()
            return true
        }
    }

    init {
        setupWebView()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // The poster is shown without animation and any running fade is cleared, so the
                // next state report fades it out again; polling restarts here.
                Lifecycle.Event.ON_START -> {
                    poster.clearAnimation()
                    posterAnimating = false
                    poster.visibility = View.VISIBLE

                    startTimeTracking()
                }

                Lifecycle.Event.ON_STOP -> {
                    cancelTimeJob()

                    poster.clearAnimation()
                    posterAnimating = false
                    poster.visibility = View.VISIBLE
                }

                else -> {}
            }
        }.also { lifecycleObserver = it })
        posterVisibility = poster.visibility
    }

    /**
     * lifecycleScope runs on the main dispatcher, as evaluateJavascript requires, and ends when
     * the owner is destroyed; Int.MAX_VALUE ticks of 100 ms span about 6.8 years, so the loop runs
     * until cancelled.
     */
    private fun startTimeTracking() {
        timeJob?.cancel()
        timeJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
            repeat(Int.MAX_VALUE) {
                delay(100)
                if (playing) sendGetCurrentTime()

                // the player state is polled on every fifth tick
                if (it % 5 == 4) {
                    // With it counting from 0, this fires at 4, 9, 14 and so on, so the first
                    // request goes out 500 ms after start and then every 500 ms, playing or not.
                    sendGetVideoState()
                }
            }
        }
    }

    private fun cancelTimeJob() {
        timeJob?.cancel()
        timeJob = null
    }

    @Keep
    class PlayerException(code: Int?): Exception()

    fun interface InitializeListener {
        fun onInitialize()
    }

    fun interface DurationListener {
        fun onDuration(duration: Long)
    }

    fun interface EndedListener {
        fun onEnded()
    }

    fun interface PlayingListener {
        fun onPlaying(isPlaying: Boolean)
    }

    fun interface ErrorListener {
        fun onError(exception: PlayerException)
    }

    /**
     * Returning true for every event means neither the WebView nor the poster ever receives
     * touches; they are delivered to this layout's onTouchEvent instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    enum class State(val code: Int) {
        NOT_INITIALIZE(-1), FINISH(0), PLAYING(1), PAUSE(2), BUFFERING(3), SIGNAL(5), ;
        companion object {
        }
    }

    /**
     * Removing the interface first keeps a single binding under that name; the page only sees an
     * injected object after its next load, so this runs in init before any URL is loaded.
     */
    private fun setupWebView() {
        webView.webChromeClient = IxmeRioWebChromeClient()
        webView.webViewClient = IxmeRioWebViewClient()
        webView.removeJavascriptInterface("IxmeRioBridgeInterface")
        webView.addJavascriptInterface(bridgeInterface, "IxmeRioBridgeInterface")

        val viewLifecycleOwner = context as? LifecycleOwner
        viewLifecycleOwner?.let {
            // Registered against the context's lifecycle and removed in destroy; without a
            // LifecycleOwner context, no event is ever handled.
            bridgeInterface.getEventLiveData()
                .observe(it, object : Observer<Any?> {
                    override fun onChanged(t: Any?) {
                        (t as? ShortformBaseHolder)?.let {
                            handleBridgeEvent(it)
                        }
                    }
                })
        }

    }

    /**
     * Dispatches on the event name. Each branch parses the event data with Gson into its own
     * message type and treats a parse failure as null; most branches also drop messages whose srn
     * or youtube id differ from the bound ones. Unknown names are ignored.
     */
    private fun handleBridgeEvent(baseHolder: ShortformBaseHolder) {
        when (baseHolder.name) {
            IxmeRioShortformYoutubeReceivedMessage.SDK_YTP_GET_CURRENT_TIME -> {
                val typeToken = object : TypeToken<IxmeRioShortformYoutubeMessageSdkYtpSendCurrentTime>() {}
                val baseHolder = try{
                    Gson().fromJson<IxmeRioShortformYoutubeMessageSdkYtpSendCurrentTime>(baseHolder.data, typeToken.type)
                } catch (_: Exception){null}
                // Before READY any reply is accepted, and afterwards only matching ones are.
                // Seconds become milliseconds, so 3.5 becomes 3500.
                if(ready &&(baseHolder?.srn != shortformSrn || baseHolder?.youtubeId != youtubeId)) return
                baseHolder?.body?.currentTime?.let {
                    currentTime = (it * 1000).toLong()
                }
            }

            IxmeRioShortformYoutubeReceivedMessage.SDK_YTP_READY -> {
                ready = true
                val typeToken = object : TypeToken<IxmeRioShortformYoutubeMessageSdkYtpReady>() {}
                val baseHolder = try{
                    Gson().fromJson<IxmeRioShortformYoutubeMessageSdkYtpReady>(baseHolder.data, typeToken.type)
                } catch (_: Exception){null}
                if(baseHolder == null || baseHolder.srn != shortformSrn || baseHolder.youtubeId != youtubeId) return
                // The time request goes out before youtubeId is replaced by the body's id, so it
                // still carries the id that just matched; the initialize listener fires last.
                requestCurrentTime()
                youtubeId = baseHolder.body.youtubeId
                initializeListener?.onInitialize()
            }

            IxmeRioShortformYoutubeReceivedMessage.SDK_YTP_GET_DURATION -> {
                val typeToken = object : TypeToken<IxmeRioShortformYoutubeMessageSdkYtpDuration>() {}
                val baseHolder = try{
                    Gson().fromJson<IxmeRioShortformYoutubeMessageSdkYtpDuration>(baseHolder.data, typeToken.type)
                } catch (_: Exception){null}
                if(baseHolder == null || baseHolder.srn != shortformSrn || baseHolder.youtubeId != youtubeId) return
                // A null duration keeps the old value and skips the listener; 12.5 s is stored and
                // reported as 12500 ms.
                baseHolder.body.duration?.let {
                    duration = (it * 1000).toLong()
                    durationListener?.onDuration(duration)
                }
            }

            IxmeRioShortformYoutubeReceivedMessage.SDK_YTP_STATE_CHANGE -> {
                val typeToken = object : TypeToken<IxmeRioShortformYoutubeMessageSdkYtpStateChange>() {}
                val baseHolder = try{
                    Gson().fromJson<IxmeRioShortformYoutubeMessageSdkYtpStateChange>(baseHolder.data, typeToken.type)
                } catch (_: Exception){null}
                // This is checked before the match, so a report that arrives mid-fade is lost;
                // playing and the listeners then wait for the next 500 ms state poll.
                if(posterAnimating) return
                if(baseHolder == null || baseHolder.srn != shortformSrn || baseHolder.youtubeId != youtubeId) return
                baseHolder.body.state?.let {
                    // Unmapped codes, including 4, end the let block and leave every field and the
                    // poster untouched.
                    val state = when (it) {
                        -1 -> State.NOT_INITIALIZE
                        0 -> State.FINISH
                        1 -> State.PLAYING
                        2 -> State.PAUSE
                        3 -> State.BUFFERING
                        5 -> State.SIGNAL
                        else -> null
                    } ?: return@let
                    posterAnimating = false
                    poster.clearAnimation()

                    // Every recognized state, including PAUSE and FINISH, starts a 300 ms fade-out
                    // whose end makes the poster invisible; posterAnimating stays false on this
                    // path, so later reports can restart it.
                    Animation.getPosterHideAnimation(this::onPosterAnimationEnd).let{ animation ->
                        animation.duration = 300
                        animation.interpolator = DecelerateInterpolator()
                        poster.startAnimation(animation)
                    }
                    // BUFFERING counts as playing, so current-time polling continues through
                    // stalls.
                    playing = state == State.PLAYING || state == State.BUFFERING
                    playingListener?.onPlaying(playing)
                    if (state == State.FINISH) endedListener?.onEnded()
                    when (state) {
                        State.PLAYING -> {
                            posterVisibility = View.INVISIBLE
                        }

                        State.PAUSE -> {
                            posterVisibility = View.VISIBLE
                        }

                        State.SIGNAL -> {
                            posterVisibility = View.VISIBLE
                        }

                        else -> {}
                    }
                }

            }

            IxmeRioShortformYoutubeReceivedMessage.SDK_YTP_PLAYER_VISIBLE -> {
                val typeToken = object : TypeToken<IxmeRioShortformYoutubeMessageSdkYtpPlayerVisible>() {}
                val baseHolder = try{
                    Gson().fromJson<IxmeRioShortformYoutubeMessageSdkYtpPlayerVisible>(baseHolder.data, typeToken.type)
                } catch (_: Exception){null}
                if(baseHolder == null || baseHolder.srn != shortformSrn || baseHolder.youtubeId != youtubeId) return
                if(posterAnimating) return
                baseHolder.body.isVisible?.let {
                    if(it == (poster.visibility == View.VISIBLE)) {
                        posterAnimating = false
                        return
                    }

                    poster.clearAnimation()
                    // A fade-in needs the poster visible first so it can be drawn; a fade-out
                    // hands the INVISIBLE step to onPosterAnimationEnd.
                    val animation = if(it){
                        poster.visibility = View.VISIBLE
                        Animation.getPosterShowAnimation()
                    } else {
                        Animation.getPosterHideAnimation(this::onPosterAnimationEnd)
                    }
                    animation.duration = 300
                    animation.interpolator = DecelerateInterpolator()
                    if (it) animation.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                        override fun onAnimationStart(a: android.view.animation.Animation?) {}
                        override fun onAnimationEnd(a: android.view.animation.Animation?) { posterAnimating = false }
                        override fun onAnimationRepeat(a: android.view.animation.Animation?) {}
                    })
                    poster.startAnimation(animation)
                    // This blocks state and visibility events. Only the end of a show or hide
                    // fade, or an ON_START/ON_STOP event clears it.
                    posterAnimating = true
                }
            }
        }

    }

    /**
     * Only stores the identifiers; nothing is sent or loaded, but later events and messages are
     * matched and tagged with them.
     */
    fun bindCard(shortformSrn: String?, card: IxmeRioShortformCardYoutubeData) {
        this.shortformSrn = shortformSrn
        videoUrl = card.externalVideoUrl
        youtubeId = card.externalVideoId
    }

    fun setVideoSource(shortformSrn: String?, videoUrl: String?, youtubeId: String?){
        this.shortformSrn = shortformSrn
        this.videoUrl = videoUrl
        this.youtubeId = youtubeId
    }

    /**
     * A null URL leaves the current image in place; dontAnimate keeps Glide from adding its own
     * transition to the fades managed here.
     */
    fun loadPoster(requestManager: RequestManager, imageUrl: String?) {
        poster.scaleType = ImageView.ScaleType.CENTER_CROP

        imageUrl?.let {
            requestManager.load(it).dontAnimate().centerCrop().into(poster)
        }
    }

    /**
     * INVISIBLE keeps the poster's layout space, and clearing the flag lets state and visibility
     * events through again.
     */
    private suspend fun onPosterAnimationEnd() {
        poster.visibility = View.INVISIBLE
        posterAnimating = false
    }

    fun loadBlankPage() {
        webView.loadUrl("about:blank")
    }

    fun pauseVideo() {
        sendPauseVideo()
    }

    fun playVideo() {
        sendPlayVideo()
    }

    fun requestCurrentTime() {
        sendGetCurrentTime()
    }

    fun setVideoMute() {
        sendMute()
    }

    fun setVideoUnmute() {
        sendUnmute()
    }

    /**
     * The poster is shown at once, with no fade, before the page is asked to rebuild the player.
     */
    fun destroyAndReload(){
        poster.visibility = View.VISIBLE
        sendDestroyAndReload()
    }

    fun isReady() = ready

    /**
     * Pauses and stops polling but keeps the WebView and observers; the next ON_START restarts
     * polling.
     */
    fun release() {
        pauseVideo()
        cancelTimeJob()
    }
    /**
     * currentTime is set before any reply arrives; milliseconds go out as seconds, so 15250
     * becomes 15.25.
     */
    fun seekTo(position: Long){
        currentTime = position
        sendSeekto(position.toDouble() / 1000)
    }
    fun getCurrentTime() = currentTime

    fun getDuration() = duration

    fun loadUrl3(url: String) {
        webView.loadUrl(url)
    }

    fun setOnInitializeListener(onInitializeListener: InitializeListener) {
        this.initializeListener = onInitializeListener
    }

    fun setOnDurationListener(onDurationListener: DurationListener) {
        this.durationListener = onDurationListener
    }

    fun setOnPlayingListener(onPlayingListener: PlayingListener) {
        this.playingListener = onPlayingListener
    }

    fun setOnEndedListener(onEndedListener: EndedListener){
        this.endedListener = onEndedListener
    }

    fun setOnErrorListener(onErrorListener: ErrorListener){
        this.errorListener = onErrorListener
    }

    /**
     * evaluateJavascript must run on the UI thread. The message name is quoted while toJson() is
     * inserted as raw script, and the empty callback discards the result.
     */
    private fun sendMessage(sendingMessage: IxmeRioShortformYoutubeSendingMessage, messageData: IxmeRioShortformBaseMessage){
        webView.evaluateJavascript(
            "window.cloud?.ixmerio?.ExternalMessageManager?.send('${sendingMessage.name}', ${messageData.toJson()})"
        ){}
    }

    /**
     * Each send reads shortformSrn and youtubeId at call time, so rebinding changes the tag of the
     * next message.
     */
    private fun sendGetCurrentTime(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_GET_CURRENT_TIME, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendGetDuration(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_GET_DURATION, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendGetVideoMute(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_GET_IS_MUTED, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendGetVideoState(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_GET_PLAYER_STATE, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendMute(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_MUTE, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendDestroyAndReload(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_DESTROY_AND_RELOAD, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendPauseVideo(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_PAUSE_VIDEO, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendPlayVideo(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_PLAY_VIDEO, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    private fun sendSeekto(seconds: Double){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_SEEK_TO, IxmeRioShortformYoutubeMessageSdkYtpSeekTo(shortformSrn, youtubeId, seconds))
    }
    private fun sendUnmute(){
        sendMessage(IxmeRioShortformYoutubeSendingMessage.SDK_YTP_UNMUTE, IxmeRioShortformYoutubeBaseMessage(shortformSrn, youtubeId))
    }
    /**
     * Stops polling, detaches the lifecycle and bridge observers, then blanks and destroys the
     * WebView; after this the view cannot play again.
     */
    fun destroy(){
        cancelTimeJob()
        (context as? LifecycleOwner)?.let { owner ->
            lifecycleObserver?.let { owner.lifecycle.removeObserver(it) }
            bridgeInterface.getEventLiveData().removeObservers(owner)
        }
        webView.loadUrl("about:blank")
        webView.destroy()
    }
}
