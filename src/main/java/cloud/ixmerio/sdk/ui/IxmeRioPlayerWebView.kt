/*
 * Sends app-side state and results to the page's JavaScript, and turns touch input into swipe-down
 * and pinch callbacks. Each send or set method builds a call to window.__receiveAppEvent with an
 * event name and an optional argument. Most of them run it through evaluateJavascript, which this
 * class overrides to also log the script and pass it to evaluateLogListener; two use
 * evaluateScript and skip that logging. Touches flow from onTouchEvent to a fling detector that
 * fires onSwipeDown. When canPinchInOut is true they also reach a scale detector that flips pinch,
 * notifies the PinchListener and sends an analytics event.
 */
package cloud.ixmerio.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.webkit.ValueCallback
import androidx.annotation.Keep
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Lifecycle
import cloud.ixmerio.sdk.IxmeRio
import cloud.ixmerio.sdk.IxmeRioLog
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logException
import cloud.ixmerio.sdk.common.utils.IxmeRioNetworkType
import cloud.ixmerio.sdk.common.webview.IxmeRioBaseWebView
import com.google.gson.Gson
import kotlin.math.abs

/**
 * [IxmeRioPlayerWebView]는 IxmeRio 플레이어 통신을 위한 WebView 클래스입니다.
 *
 * 이 WebView는 [IxmeRioBaseWebView]를 상속받아 구성됩니다.
 *
 * 주요 기능:
 * - js 인터페이스와 통신하여 플레이어의 상태 및 이벤트 전달
 */
class IxmeRioPlayerWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IxmeRioBaseWebView(context, attrs, defStyleAttr) {

    /**
     * JavaScript를 평가(evaluate)한 후 해당 스크립트와 함께 호출되는 콜백입니다.
     */
    var evaluateLogListener: ((String) -> Unit)? = null

    /**
     * 핀치 인/아웃 상태 변경을 전달받는 리스너
     */
    private var pinchListener: PinchListener? = null

    /**
     * 아래로 스와이프 제스처가 감지되면 호출되는 콜백
     */
    var onSwipeDown: (() -> Unit)? = null

    /**
     * pinch in out 가능 여부 결정
     */
    var canPinchInOut: Boolean = false

    /**
     * Pinch(줌인/줌아웃) 상태를 나타냅니다.
     */
    enum class Pinch {
        IN, OUT
    }

    /**
     * 현재 Pinch 상태. 기본값은 [Pinch.IN].
     */
    var pinch: Pinch = Pinch.IN
        /**
         * Only the scale listener below assigns this, so it mirrors the last zoom change reported
         * to the listener and to analytics.
         */
        private set

    /**
     * 아래로 스와이프 제스처를 감지하기 위한 GestureDetector (AndroidX GestureDetectorCompat 사용).
     */

    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        // The distance threshold is in pixels and the velocity threshold in pixels per second,
        // matching the units of MotionEvent coordinates and fling velocities.
        private val swipeThreshold = 300
        private val swipeVelocityThreshold = 40
        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            // Without the start event there is no distance to measure, so the fling is ignored.
            if (e1 == null) {
                return false
            }
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            // Only mostly vertical flings count, and screen y grows downward, so a positive diffY
            // means a downward move. For example, a start of (100,100) and an end of (150,500)
            // give diffX 50 and diffY 400. That passes the 300 threshold and fires onSwipeDown if
            // velocityY exceeds 40.
            if (abs(diffY) > abs(diffX)) {
                if (diffY > swipeThreshold && abs(velocityY) > swipeVelocityThreshold) {
                    onSwipeDown?.invoke()
                }
            }
            // Returning false leaves the fling unclaimed by this listener, so onTouchEvent can
            // still fall through to the WebView's own handling.
            return false
        }
    })

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setOnPinchInOutListener(listener: PinchListener) {
        pinchListener = listener
    }

    interface PinchListener {
        fun onPinchChanged(pinch: Pinch)
    }

    /**
     * 스케일 제스처(줌)를 감지하기 위한 ScaleGestureDetector.
     * 핀치 인/아웃 상태를 [pinch] 변수로 업데이트합니다.
     */
    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(
        context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // This field lives as long as the view and is never reset between gestures. It starts
            // at 0, so the first multiply stays 0 and the clamp lifts it to 0.1, the IN value.
            private var scale: Float = 0f
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                scale *= detector.scaleFactor
                // Clamping to 0.1..0.12 makes the two bounds act as switch points. From 0.1, a
                // factor of 1.25 gives 0.125, clamped to 0.12, which turns OUT. A factor of 1.1
                // instead gives 0.11, which lands in else and changes nothing, but a second 1.1
                // reaches 0.121 and turns OUT.
                scale = scale.coerceAtMost(0.12f).coerceAtLeast(0.1f)
                when (scale) {
                    0.1f -> {
                        // Returning early when already IN suppresses repeated listener calls and
                        // analytics events while the user keeps pinching in; the OUT branch does
                        // the same for OUT.
                        if (pinch == Pinch.IN) {
                            return false
                        }
                        pinchListener?.onPinchChanged(Pinch.IN)
                        pinch = Pinch.IN
                        IxmeRio.sendEvent(
                            context,
                            "pinch_zoom_in",
                            IxmeRioLog.Feature.ACTION
                        )
                    }
                    0.12f -> {
                        if (pinch == Pinch.OUT) {
                            return false
                        }
                        pinchListener?.onPinchChanged(Pinch.OUT)
                        pinch = Pinch.OUT
                        IxmeRio.sendEvent(
                            context,
                            "pinch_zoom_out",
                            IxmeRioLog.Feature.ACTION
                        )
                    }
                    else -> return false
                }
                // True is returned only after a state change. After a false return, the detector
                // measures the next scaleFactor from the last handled event rather than from the
                // previous one.
                return true
            }
        })

    fun sendCompleteDownloadCoupon(couponId: String) {
        // Gson encodes the id as a quoted JavaScript string literal, with any quotes inside it
        // escaped.
        evaluateJavascript("window.__receiveAppEvent('COMPLETE_DOWNLOAD_COUPON', ${Gson().toJson(couponId)});") {
            onCompleteDownloadCoupon(
                it
            )
        }
    }
    private fun onCompleteDownloadCoupon(result: String) {}

    fun sendDownloadCouponResult(
        couponId: String,
        isDownloadSuccess: Boolean,
        message: String?,
        couponStatus: IxmeRio.CouponPopupStatus,
        alertType: IxmeRio.CouponPopupResultAlertType?
    ) {
        val obj = org.json.JSONObject()
        // If a put throws, the error is only logged, and the script is still sent with the fields
        // added so far.
        try {
            obj.put("coupon", couponId)
            obj.put("success", isDownloadSuccess)
            obj.put(
                "couponStatus", when (couponStatus) {
                    IxmeRio.CouponPopupStatus.SHOW -> "SHOW"
                    IxmeRio.CouponPopupStatus.HIDE -> "HIDE"
                    IxmeRio.CouponPopupStatus.KEEP -> "KEEP"
                }
            )
            // A null message or alertType leaves that key out of the payload rather than sending
            // JSON null.
            message?.let {
                obj.put("message", message)
            }
            alertType?.let {
                obj.put(
                    "alertType", when (alertType) {
                        IxmeRio.CouponPopupResultAlertType.ALERT -> "ALERT"
                        IxmeRio.CouponPopupResultAlertType.TOAST -> "TOAST"
                    }
                )
            }
        } catch (e: Exception) {
            logException(e)
        }
        // The JSONObject is inserted through toString, so the page receives an object literal such
        // as {"coupon":"c1","success":true,"couponStatus":"SHOW"}.
        evaluateJavascript("window.__receiveAppEvent('DOWNLOAD_COUPON_RESULT', ${obj});") {
            onDownloadCouponResult(
                it
            )
        }
    }
    private fun onDownloadCouponResult(result: String) {}

    fun sendCustomActionResult(
        id: String,
        isDownloadSuccess: Boolean,
        message: String?,
        couponStatus: IxmeRio.CouponPopupStatus,
        alertType: IxmeRio.CouponPopupResultAlertType?
    ) {
        // Builds the same payload shape as sendDownloadCouponResult, but keyed by "id" and sent as
        // CUSTOM_ACTION_RESULT.
        val obj = org.json.JSONObject()
        try {
            obj.put("id", id)
            obj.put("success", isDownloadSuccess)
            obj.put(
                "couponStatus", when (couponStatus) {
                    IxmeRio.CouponPopupStatus.SHOW -> "SHOW"
                    IxmeRio.CouponPopupStatus.HIDE -> "HIDE"
                    IxmeRio.CouponPopupStatus.KEEP -> "KEEP"
                }
            )
            message?.let {
                obj.put("message", message)
            }
            alertType?.let {
                obj.put(
                    "alertType", when (alertType) {
                        IxmeRio.CouponPopupResultAlertType.ALERT -> "ALERT"
                        IxmeRio.CouponPopupResultAlertType.TOAST -> "TOAST"
                    }
                )
            }
        } catch (e: Exception) {
            logException(e)
        }
        evaluateJavascript("window.__receiveAppEvent('CUSTOM_ACTION_RESULT', ${obj});") {
            onCustomActionResult(
                it
            )
        }
    }
    private fun onCustomActionResult(result: String) {}

    fun sendHiddenChatInput() {
        evaluateJavascript("window.__receiveAppEvent('HIDDEN_CHAT_INPUT');") {
            onHiddenChatInput(
                it
            )
        }
    }
    private fun onHiddenChatInput(result: String) {}

    fun isPinchIn(): Boolean {
        return pinch == Pinch.IN
    }

    fun sendChangedNetworkCapability(type: IxmeRioNetworkType) {
        // The wrapper makes the argument an object with a single capability field holding the enum
        // constant's name, rather than a bare string.
        evaluateJavascript(
            "window.__receiveAppEvent('ON_CHANGED_NETWORK_CAPABILITY', ${
                Gson().toJson(
                    ChangedNetworkCapabilityWrapped(type.name)
                )
            });"
        ) {
            onChangedNetworkCapability(
                it
            )
        }
    }
    private fun onChangedNetworkCapability(result: String) {}

    fun sendPipModeChanged(isInPictureInPictureMode: Boolean) {
        // A Boolean is inserted through its toString, giving the JavaScript literal true or false.
        evaluateJavascript("window.__receiveAppEvent('ON_PIP_MODE_CHANGED', $isInPictureInPictureMode);") {
            onPipModeChanged(
                it
            )
        }
    }
    private fun onPipModeChanged(result: String) {}

    fun sendVideoDurationChanged(duration: Float) {
        // A Float is inserted through its toString, so 12.5f becomes the literal 12.5.
        evaluateJavascript("window.__receiveAppEvent('ON_VIDEO_DURATION_CHANGED', $duration);") {
            onVideoDurationChanged(
                it
            )
        }
    }
    private fun onVideoDurationChanged(result: String) {}

    fun sendVideoError(jsonObject: org.json.JSONObject) {
        evaluateJavascript("window.__receiveAppEvent('ON_VIDEO_ERROR', $jsonObject);") {
            onVideoError(
                it
            )
        }
    }
    private fun onVideoError(result: String) {}

    fun sendVideoMetadataUpdated(json: String) {
        // json is inserted unchanged, so the caller must supply a valid JavaScript expression.
        // This call goes through evaluateScript, so it is not written to the debug log and does
        // not reach evaluateLogListener.
        evaluateScript("window.__receiveAppEvent('ON_VIDEO_METADATA_UPDATED', $json);") {
            onVideoMetadataUpdated(it)
        }
    }
    private fun onVideoMetadataUpdated(result: String) {}

    fun sendVideoTimeUpdated(sec: Float) {
        // Also uses evaluateScript, so time updates bypass the debug log and evaluateLogListener.
        evaluateScript("window.__receiveAppEvent('ON_VIDEO_TIME_UPDATED', $sec);") {
            onVideoTimeUpdated(it)
        }
    }
    private fun onVideoTimeUpdated(result: String) {}

    fun sendReloadBtn(isReloadBtn: Boolean) {
        evaluateJavascript("window.__receiveAppEvent('RELOAD_BTN', $isReloadBtn);") {
            onReloadBtn(it)
        }
    }
    private fun onReloadBtn(result: String) {}

    fun sendCommandMessage(jsonObject: org.json.JSONObject) {
        evaluateJavascript("window.__receiveAppEvent('SEND_COMMAND_MESSAGE', $jsonObject);") {
            onSendCommandMessage(
                it
            )
        }
    }
    private fun onSendCommandMessage(result: String) {}

    fun sendAppStateEvent(event: Lifecycle.Event) {
        // Only start, stop and destroy map to page events. Every other lifecycle event returns
        // early and sends nothing.
        val eventStr = when (event) {
            Lifecycle.Event.ON_START -> "ON_FOREGROUND"
            Lifecycle.Event.ON_STOP -> "ON_BACKGROUND"
            Lifecycle.Event.ON_DESTROY -> "ON_TERMINATED"
            else -> return
        }
        evaluateJavascript("window.__receiveAppEvent('$eventStr');") { onAppStateChanged(it) }
    }
    private fun onAppStateChanged(result: String) {}

    fun sendVideoInitialized() {
        evaluateJavascript("window.__receiveAppEvent('VIDEO_INITIALIZED');") {
            onVideoInitialized(it)
        }
    }
    private fun onVideoInitialized(result: String) {}

    fun sendWrite(json: String) {
        // json is inserted as is and must already be a valid JavaScript expression.
        evaluateJavascript("window.__receiveAppEvent('WRITE', $json);") { onWrite(it) }
    }
    private fun onWrite(result: String) {}

    fun sendCompleteCustomAction(id: String) {
        evaluateJavascript("window.__receiveAppEvent('COMPLETE_CUSTOM_ACTION', ${Gson().toJson(id)});") {
            onCompleteCustomAction(
                it
            )
        }
    }
    private fun onCompleteCustomAction(result: String) {}

    /**
     * Calls the base implementation directly, which bypasses the override below and its logging.
     */
    private fun evaluateScript(script: String, resultCallback: ValueCallback<String>?) {
        super.evaluateJavascript(script, resultCallback)
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        // The script is handed to the WebView first, and only then logged and passed to
        // evaluateLogListener, which receives the script text rather than its result.
        super.evaluateJavascript(script, resultCallback)
        logDebug(script)
        evaluateLogListener?.invoke(script)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canPinchInOut) {
            // The scale detector runs only when canPinchInOut is true, and its return value is
            // ignored, so pinching never decides by itself whether the event is consumed.
            scaleDetector.onTouchEvent(event)
        }
        // The gesture detector always sees the event first. The WebView's own handling runs only
        // when the detector does not report the event as handled.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    fun setChatListMarginBottom(height: Int) {
        // A height of 80 is sent as {"value":"80px"}, so the page receives a CSS length string.
        evaluateJavascript(
            "window.__receiveAppEvent('SET_CHAT_LIST_MARGIN_BOTTOM', ${
                Gson().toJson(
                    ChatListMarginBottomWrapped("${height}px")
                )
            });"
        ) {
            onSetChatListMarginBottom(
                it
            )
        }
    }
    private fun onSetChatListMarginBottom(it: String) {}

    fun setIsPlayingVideo(isPlayingVideo: Boolean) {
        evaluateJavascript("window.__receiveAppEvent('SET_IS_PLAYING_VIDEO', $isPlayingVideo);") {
            onSetIsPlayingVideo(
                it
            )
        }
    }
    private fun onSetIsPlayingVideo(it: String) {}

    fun setVideoMute(isMuted: Boolean) {
        evaluateJavascript("window.__receiveAppEvent('SET_VIDEO_MUTE', $isMuted);") {
            onSetVideoMute(
                it
            )
        }
    }
    private fun onSetVideoMute(it: String) {}

    @Keep
    private data class ChangedNetworkCapabilityWrapped(
        val capability: String
    )
    @Keep
    private data class ChatListMarginBottomWrapped(
        val value: String
    )
}
