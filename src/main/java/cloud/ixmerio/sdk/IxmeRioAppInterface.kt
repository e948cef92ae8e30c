/*
 * Bridges calls from a WebView page's JavaScript to an IxmeRioPlayerControl listener. Android runs
 * @JavascriptInterface methods on a background thread, so every method except GET_SDK_VERSION
 * posts its work to the WebView's UI thread, then logs and calls the listener.
 * onReceiveIxmerioEvent decodes a JSON event envelope. It either forwards user-implemented
 * callbacks to openProduct or parses an event-specific payload and calls one listener method.
 * SET_VIDEO_CURRENT_TIME and SHOW_CHAT_INPUT pass through throttled lambdas built from a lifecycle
 * scope. Every call that is logged goes through logEvent, which writes to debug output and to
 * listener.callback.
 */
package cloud.ixmerio.sdk

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logException
import cloud.ixmerio.sdk.common.extension.throttleFirst
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * - 이 클래스는 프론트 엔드와 연동을 위한 JS 코드 연동구조
 */
internal class IxmeRioAppInterface(
    private val webView: WebView,
    private val listener: IxmeRioPlayerControl
) {

    //setVideoCurrentTime 기능을 500ms 간격으로 1번만 실행해야해서 throttleFirst 적용.
    private val seekToThrottle: ((Float) -> Unit)? by lazy {
        (webView.context as? LifecycleOwner)?.lifecycleScope?.let { coroutineScope ->
            throttleFirst<Float>(duration = 500L, coroutineScope) {
                logDebug("SEND_COMMENT")
                // The body runs as a coroutine in the same lifecycle scope, so the 400 ms delay
                // below suspends instead of blocking, and the work is cancelled with that
                // lifecycle.
                coroutineScope.launch {
                    // 원래 상태 저장
                    val wasFullscreen = listener.isFullscreen
                    // Both flags are read before any listener call, so the restore step at the end
                    // uses the state from entry rather than what setVolume, dismiss or start leave
                    // behind.
                    val wasPlaying = listener.isPlaying

                    listener.setVolume(it)

                    listener.dismiss()

                    // Example with wasPlaying=false and wasFullscreen=false: setVolume, dismiss,
                    // setAutoPlay(true), 400 ms wait, start, then setAutoPlay(false). If
                    // wasFullscreen is true, start is skipped, but autoplay is still switched on
                    // and straight back off.
                    if (!wasPlaying) {
                        listener.setAutoPlay(true)
                    }

                    if (!wasFullscreen) {
                        delay(400)
                        listener.start()
                    }

                    // 자동재생 상태 복원
                    if (!wasPlaying) {
                        listener.setAutoPlay(false)
                    }
                }
            }
        }
    }

    //showChatInput 기능을 중복 실행하지 않도록 throttleFirst 적용.
    private val showChatInput= webView.findViewTreeLifecycleOwner()?.lifecycleScope?.let { coroutineScope ->
        throttleFirst<Unit>(coroutineScope = coroutineScope) {
            // This branch is used only if the WebView had a view-tree lifecycle owner when this
            // class was constructed. The lookup runs once, at field initialisation, so a WebView
            // not yet attached at that point always gets the fallback below.
            logEvent("SHOW_CHAT_INPUT","")
            listener.show()
        }
    }?: run {
        { _: Unit ->
            logEvent("SHOW_CHAT_INPUT","")
            // The fallback has no lifecycle scope and no throttling, so it logs and calls show on
            // every call.
            listener.show()
        }
    }

    /**
     * JavaScriptInterface.SET_USER_NAME('userName')
     * - 숍라이브에 사용자 아이디를 설정합니다.
     * - payload : 사용자 아이디
     */
    @JavascriptInterface
    fun SET_USER_NAME(payload: String) {
        // Posting moves the work from the JavaScript bridge thread onto the WebView's UI thread,
        // where the listener is called. The methods below use the same pattern.
        webView.post {
            logEvent("SET_USER_NAME", payload)
            listener.setShopId(payload)
        }
    }

    /**
     * JavaScriptInterface.SET_CONF(conf : String)
     */
    @JavascriptInterface
    fun SET_CONF(payload: String) {
        webView.post {
            logEvent("SET_CONF", payload)
            listener.setThemeName(payload)
        }
    }

    /**
     * JavaScriptInterface.onReceiveIxmerioEvent(name, payload);
     * - name 에 따라 동작을 수행하고 payload 형식은 아래 정의.
     * - ON_CHANGED_VIDEO_EXPANDED : 비디오 확장 상태가 변경
     * - OPEN_DEEPLINK : 딥링크 오픈. payload형태는 json 으로 {'scheme' : 'https://www.naver.com'}
     */
    @JavascriptInterface
    fun onReceiveIxmerioEvent(ixmerioEvent: String, payload: String?) {
        webView.post {
            logEvent(
                "onReceiveIxmerioEvent",
                "ixmerioEvent=$ixmerioEvent, payload=$payload"
            )

            // Any JSONException from the envelope, such as a missing name or metadata, or metadata
            // without type, jumps to the catch at the end. That exception is only logged, and the
            // listener is not called.
            try {
                val nativeEvent = JSONObject(ixmerioEvent)
                val name = nativeEvent.getString("name")
                // The check is an exact string equality on metadata.type. getJSONObject throws
                // when metadata is absent, so an envelope without it never reaches either branch.
                val isUserImplemented = nativeEvent.getJSONObject("metadata").get("type") == "USER_IMPLEMENTS_CALLBACK"

                if (isUserImplemented) {
                    // After hide, control still falls through to openProduct below, so this event
                    // produces two listener calls.
                    if (name == "ON_SUCCESS_CAMPAIGN_JOIN") {
                        listener.hide()
                    } else if (name == "WILL_REDIRECT_CAMPAIGN") {
                        // A null payload returns before openProduct, so WILL_REDIRECT_CAMPAIGN
                        // without a payload gives no listener call at all.
                        if (payload == null) return@post
                        val payloadJsonObject = JSONObject(payload)
                        // A payload without "ck" still calls setSessionId, with an empty string.
                        var campaignSessionId = ""
                        if (payloadJsonObject.has("ck")) {
                            campaignSessionId = payloadJsonObject.getString("ck")
                        }
                        listener.setSessionId(campaignSessionId)
                    }

                    // A null payload is turned into an empty JSON object here. A payload that is
                    // not valid JSON throws, and the catch skips openProduct.
                    listener.openProduct(
                        webView.context,
                        name,
                        JSONObject(payload ?: "{}")
                    )
                    // Returning keeps user-implemented events out of the built-in handlers below,
                    // even when their names match.
                    return@post
                }

                // Every built-in handler below needs a payload, so a null payload drops the event
                // after logging.
                if (payload == null) return@post

                if (name == null) {
                    return@post
                }

                //메시지이벤트 처리
                when (name) {
                    // 링크 공유 버튼 클릭
                    "ON_CLICK_SHARE_BUTTON" -> {
                        // Any Gson failure becomes null. Gson also returns null for empty input,
                        // and both cases end handling without calling setShareData.
                        val data = try {
                            GsonBuilder()
                                .serializeNulls()
                                .create()
                                .fromJson<ParsingShareData>(payload, object :
                                    TypeToken<ParsingShareData>() {}.type)
                        } catch (ignore: Exception) {
                            null
                        } ?: return@post
                        // campaignKey comes from the top-level field. The nested campaign's own
                        // campaignKey is ignored, and the other campaign fields are null when
                        // campaign is absent.
                        val parsedCampaign = IxmeRioPlayerShareCampaign(
                            campaignKey = data.campaignKey,
                            title = data.campaign?.title,
                            description = data.campaign?.description,
                            posterUrl = data.campaign?.posterUrl
                        )
                        listener.setShareData(
                            IxmeRioPlayerShareData(
                                campaign = parsedCampaign,
                                url = data.shareUrl
                            )
                        )
                    }

                    // 비디오 확장 상태가 변경
                    "ON_CHANGED_VIDEO_EXPANDED" -> {
                        // getBoolean throws when videoExpanded is missing, so the catch skips
                        // setMuted.
                        val json = JSONObject(payload)
                        // 비디오가 확장되어있으면 true
                        val videoExpanded = json.getBoolean("videoExpanded")
                        // The expanded flag is passed straight through: expanded true calls
                        // setMuted(true).
                        listener.setMuted(videoExpanded)
                    }

                    // 딥링크 또는 핑크를 오픈해야할 때
                    "OPEN_DEEPLINK" -> {
                        val json = JSONObject(payload)
                        val scheme = json.getString("scheme")
                        // Uri.parse does not validate its input, so any string in "scheme" reaches
                        // openLink.
                        val uri = Uri.parse(scheme)
                        listener.openLink(uri)
                    }

                    // 화면 회전 방향 변경
                    "SET_SCREEN_ORIENTATION" -> {
                        val json = JSONObject(payload)
                        val orientation = json.getString("orientation")
                        // The orientation string is forwarded unchanged. A missing key throws into
                        // the catch.
                        listener.showMessage(orientation)
                    }

                    // js에서 진동 울려
                    "VIBRATE" -> {
                        val json = JSONObject(payload)
                        val vibrationType =
                            json.getString("type")
                        // The "type" string is forwarded unchanged to setProductId.
                        listener.setProductId(vibrationType)
                    }


                    // 포지션 변경
                    "SET_VIDEO_POSITION" -> {
                        val json = JSONObject(payload)
                        // getInt truncates non-integer numbers and also accepts numeric strings,
                        // e.g. {"x": 10.7} gives 10 and {"x": "12"} gives 12.
                        val x = json.getInt("x") + 0
                        val y = json.getInt("y") + 0
                        val width = json.getInt("width") + 0
                        val height = json.getInt("height") + 0
                        // All five keys are required. If any is missing, setBounds is not called.
                        val centerCrop = json.getBoolean("centerCrop")
                        listener.setBounds(x, y, width, height, centerCrop)
                    }

                    // 커머스 사운드 재생후 콜백 처리.
                    "PLAY_SOUND" -> {
                        val json = JSONObject(payload)
                        val alias = json.getString("alias")
                        val url = json.getString("url")
                        // Both alias and url must be present, or nothing is forwarded.
                        listener.setHeader(alias, url)
                    }

                    // 커머스 사운드 중지 콜백 처리.
                    "STOP_SOUND" -> {
                        val json = JSONObject(payload)
                        val alias = json.getString("alias")
                        listener.setStreamUrl(alias)
                    }

                    // 커머스 사운드 처리.
                    "SET_SOUNDS" -> {
                        val json = JSONObject(payload)
                        // The array is passed unparsed, along with the WebView's context.
                        val sounds = json.getJSONArray("sounds")
                        listener.showDialog(webView.context, sounds)
                    }

                    //비디오 재생속도
                    "SET_PLAYBACK_SPEED" -> {
                        val json = JSONObject(payload)
                        // The double is narrowed to Float, e.g. 1.25 becomes 1.25f.
                        val rate = json.getDouble("rate").toFloat()
                        listener.setPlaybackSpeed(rate)
                    }

                    // 비디오 화면비 전달
                    "ON_CONFIG_RECEIVED" -> {
                        val json = JSONObject(payload)
                        // getString also converts a numeric value to text, e.g. 1.5 becomes "1.5".
                        val streamId = json.getString("videoAspectRatio")
                        listener.setCampaignId(streamId)
                    }

                    // activityType 변경
                    "ON_CHANGED_ACTIVITY_TYPE" -> {
                        // This uses the same Gson pattern as the share event: a parse failure, a
                        // null result or a missing activityType ends handling.
                        val parsed = try {
                            GsonBuilder()
                                .serializeNulls()
                                .create()
                                .fromJson<ParsingChangedActivityType>(payload, object :
                                    TypeToken<ParsingChangedActivityType>() {}.type)
                        } catch (ignore: Exception) {
                            null
                        } ?: return@post
                        //activityType이 없다면 종료
                        val activityType = parsed.activityType ?: return@post
                        listener.setAppName(activityType)
                    }

                    "SHOW_NATIVE_DEBUG" -> {
                    }

                }

            } catch (e: Exception) {
                // The exception is logged and not passed on, so JavaScript gets no sign that the
                // event failed.
                logException(e)
            }
        }
    }

    /**
     * JavaScriptInterface.DOWNLOAD_COUPON(language : String)
     */
    @JavascriptInterface
    fun DOWNLOAD_COUPON(language: String?) {
        webView.post {
            // A null language is logged as the text null and not forwarded.
            logEvent("DOWNLOAD_COUPON", language ?: "null")
            if (language != null) {
                listener.setLanguage(language)
            }
        }
    }

    /**
     * JavaScriptInterface.ON_CAMPAIGN_STATUS_CHANGED(status : String)
     */
    @JavascriptInterface
    fun ON_CAMPAIGN_STATUS_CHANGED(status: String) {
        webView.post {
            logEvent("ON_CAMPAIGN_STATUS_CHANGED", status)
            listener.setUserName(status)
        }
    }

    /**
     * JavaScriptInterface.SHOW_CHAT_INPUT()
     * - 채팅창을 보여주는 버튼을 클릭하면 해당 로그가 발생.
     */
    @JavascriptInterface
    fun SHOW_CHAT_INPUT() {
        webView.post {
            // No logEvent call here because showChatInput logs on its own, so a throttled call is
            // not logged.
            showChatInput(Unit)
        }
    }

    /**
     * JavaScriptInterface.SET_IS_PLAYING_VIDEO(flag : boolean)
     */
    @JavascriptInterface
    fun SET_IS_PLAYING_VIDEO(playing: Boolean) {
        webView.post {
            logEvent("SET_IS_PLAYING_VIDEO", playing.toString())
            listener.setFullscreen(playing)
        }
    }

    /**
     * JavaScriptInterface.SET_VIDEO_CURRENT_TIME(time : Float)
     */
    @JavascriptInterface
    fun SET_VIDEO_CURRENT_TIME(value: Float) {
        webView.post {
            logEvent("SET_VIDEO_CURRENT_TIME", value.toString())
            // seekToThrottle is null when the WebView's context is not a LifecycleOwner. In that
            // case this call only logs. Otherwise the value reaches setVolume inside the throttled
            // block.
            seekToThrottle?.invoke(value)
        }
    }

    /**
     * JavaScriptInterface.SET_LIVE_STREAM_URL(streamUrl)
     * - 라이브 스트리밍 or VOD 스트림 URL 정보
     */
    @JavascriptInterface
    fun SET_LIVE_STREAM_URL(url: String?) {
        webView.post {
            // Quoting separates a real string from null in the log: "abc" logs as 'abc', while
            // null logs as null.
            logEvent("SET_LIVE_STREAM_URL", url?.let { "'$it'" } ?: "null")
            listener.setTitle(url)
        }
    }

    /**
     * JavaScriptInterface.SET_VIDEO_MUTE(isMute)
     * - 영상 Mute 전환.
     */
    @JavascriptInterface
    fun SET_VIDEO_MUTE(isMute: Boolean) {
        webView.post {
            logEvent("SET_VIDEO_MUTE", "isMuted=$isMute")
            // The mute flag is forwarded as-is to setAutoPlay.
            listener.setAutoPlay(isMute)
        }
    }

    @JavascriptInterface
    fun SET_POSTER_URL(url: String?) {
        webView.post {
            logEvent("SET_POSTER_URL", url?.let { "'$it'" } ?: "null")
            // The URL, or null, is forwarded unchanged to sendLog.
            listener.sendLog(url)
        }
    }

    @JavascriptInterface
    fun PLAY_VIDEO() {
        webView.post {
            logEvent("PLAY_VIDEO", "")
            // Each no-argument video call below logs with an empty payload, then makes one
            // listener call.
            listener.reload()
        }
    }

    @JavascriptInterface
    fun PAUSE_VIDEO() {
        webView.post {
            logEvent("PAUSE_VIDEO", "")
            listener.start()
        }
    }

    @JavascriptInterface
    fun RELOAD_VIDEO() {
        webView.post {
            logEvent("RELOAD_VIDEO", "")
            listener.pause()
        }
    }

    @JavascriptInterface
    fun CLOSE() {
        webView.post {
            logEvent("CLOSE", "")
            // Only logging and one listener call happen here. Any teardown is up to the listener.
            listener.close()
        }
    }

    /**
     * JavaScriptInterface.ENTER_PIP()
     *
     * PIP 화면 전환.
     */
    @JavascriptInterface
    fun ENTER_PIP() {
        webView.post {
            logEvent("ENTER_PIP", "")
            listener.enterPip()
        }
    }

    @JavascriptInterface
    fun SYSTEM_INIT() {
        webView.post {
            logEvent("SYSTEM_INIT", "")
            // SYSTEM_INIT takes no arguments and ends in a single listener.stop call.
            listener.stop()
        }
    }

    @JavascriptInterface
    fun DEBUG_LOG(message: String) {
        webView.post {
            // Only logs, but through logEvent, so the message also reaches listener.callback.
            logEvent("DEBUG_LOG", message)
        }
    }

    @JavascriptInterface
    fun NAVIGATION(accessToken: String?) {
        webView.post {
            logEvent("NAVIGATION", accessToken?.let { "'$it'" } ?: "null")
            if (accessToken != null) {
                // Surrounding whitespace is trimmed before forwarding, e.g. " abc " becomes "abc".
                // A null token is logged and not forwarded.
                listener.setAccessToken(accessToken.trim())
            }
        }
    }

    /**
     * JavaScriptInterface.ERROR(errorCode, errorMessage);
     * 에러콜백이 올라옴
     */
    @JavascriptInterface
    fun ERROR(errorCode: String, errorMessage: String) {
        webView.post {
            logEvent("ERROR", "$errorCode, $errorMessage")
            // A non-numeric code such as "E42" ends the call after logging. "42" becomes 42.
            val intErrorCode = errorCode.toIntOrNull() ?: return@post
            listener.showError(IxmeRioCommonError(intErrorCode, errorMessage))
        }
    }

    /**
     * JavaScriptInterface.CUSTOM_ACTION(json)
     */
    @JavascriptInterface
    fun CUSTOM_ACTION(payloadStr: String) {
        webView.post {
            logEvent("CUSTOM_ACTION", payloadStr)
            // Malformed JSON ends the call after logging. Only JSONException is caught here.
            val config = try { JSONObject(payloadStr) } catch (e: JSONException) { return@post }
            listener.applyConfig(config)
        }
    }

    @JavascriptInterface
    fun WRITTEN(kind: Int) {
        webView.post {
            logEvent("WRITTEN", "$kind")
            // The integer is forwarded unchanged to setOrientation.
            listener.setOrientation(kind)
        }
    }

    /**
     * JavaScriptInterface.SHOW_NATIVE_DEBUG()
     */
    @JavascriptInterface
    fun SHOW_NATIVE_DEBUG() {
        webView.post {
            // Only logs. Like the empty branch in onReceiveIxmerioEvent, it makes no listener
            // call.
            logEvent("SHOW_NATIVE_DEBUG", "")
        }
    }

    @JavascriptInterface
    fun ENABLE_SWIPE_DOWN() {
        webView.post {
            logEvent("ENABLE_SWIPE_DOWN", "")
            // Enable and disable map to setPipEnabled(true) and setPipEnabled(false).
            listener.setPipEnabled(true)
        }
    }

    @JavascriptInterface
    fun DISABLE_SWIPE_DOWN() {
        webView.post {
            logEvent("DISABLE_SWIPE_DOWN", "")
            listener.setPipEnabled(false)
        }
    }

    @JavascriptInterface
    fun GET_SDK_VERSION(): String {
        // This method is not posted. It runs on the bridge thread, so logEvent and the streamId
        // read happen off the UI thread, and the value returns to JavaScript synchronously.
        logEvent("GET_SDK_VERSION", "")
        return listener.streamId
    }

    /**
     * Example: logEvent("ERROR", "42, boom") produces "JavascriptInterface.ERROR(42, boom)". An
     * empty payload gives "JavascriptInterface.CLOSE()".
     */
    private fun logEvent(name: String, payload: String) {
        val msg = "JavascriptInterface.$name($payload)"
        logDebug(msg)
        listener.callback(msg)
    }

    //netwrokData 파싱정보
    @Keep
    private data class ParsingShareData(
        val campaign: ParsingShareCampaign?,
        val campaignKey: String?,
        val shareUrl: String?
    )
    @Keep
    private data class ParsingShareCampaign(
        val campaignKey: String?,
        val title: String?,
        val description: String?,
        val posterUrl: String?
    )

    @Keep
    private data class ParsingChangedActivityType(
        val activityType: String?
    )
}
