/*
 * Hosts a WebView that runs a shortform player page: native code pushes events into the page as
 * JavaScript calls, and the page calls back through a bridge object. Every outbound method goes
 * through sendMessage or sendJsonMessage. Each builds a call to ExternalMessageManager.send from
 * the message enum's name and a JSON payload, then discards the result. setupWebView runs during
 * construction, which forces the lazy inflation, the WebView lookup and the bridge creation. After
 * each page finishes loading, the safe-area insets are adjusted and sent to the page. loadUrl2
 * clears the isInitialized and isActive flags before a new page, and destroy must come last
 * because the WebView is unusable after it.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import cloud.ixmerio.sdk.common.extension.dpToPx
import cloud.ixmerio.sdk.common.extension.getNavigationBarHeight
import cloud.ixmerio.sdk.common.webview.IxmeRioWebViewClient
import org.json.JSONObject

class IxmeRioShortformWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ShortformCallback {
    /**
     * Inflating with this as root attaches the layout to this container and returns it, so the
     * lookup below searches the inflated children.
     */
    override val view: View by lazy { View.inflate(context, IxmeRioShortformLayoutRes.webViewLayout, this) }
    /**
     * The !! throws at first access if the inflated layout lacks this id.
     */
    internal val webView: WebView by lazy { view.findViewById<WebView>(IxmeRioShortformIdRes.webView)!! }
    internal val bridgeInterface by lazy { IxmeRioShortformBridgeInterface(webView, this) }
    /**
     * Kotlin runs initializers in declaration order, so this runs before the properties below are
     * set; it touches only lazy members, and safeAreaData is read later in onPageFinished.
     */
    init {
        setupWebView()
    }
    /**
     * Can be written only from inside the module; loadUrl2 resets it before each new page.
     */
    var isInitialized = false
        internal set
    var isActive = false
        internal set
    internal var safeAreaData: IxmeRioShortformMessageOnChangedSafeArea = IxmeRioShortformMessageOnChangedSafeArea()

    private fun sendMessage(
        messageType: IxmeRioShortformPlayerSendingMessage,
        messageData: IxmeRioShortformBaseMessage
    ) {
        // The type name is quoted as a JS string, while the payload's JSON is inserted as a raw
        // object literal; the optional chaining turns the call into a no-op on pages that lack the
        // manager, such as about:blank.
        val jsString = "window.cloud?.ixmerio?.ExternalMessageManager?.send('${messageType.name}', ${messageData.toJson()})"
        webView.evaluateJavascript(jsString) { /* ignore result */ }
    }

    private fun sendJsonMessage(
        messageType: IxmeRioShortformPlayerSendingMessage,
        messageData: JSONObject
    ) {
        // String interpolation uses JSONObject's JSON text, so the payload lands in the script as
        // an object literal.
        val jsString = "window.cloud?.ixmerio?.ExternalMessageManager?.send('${messageType.name}', $messageData)"
        webView.evaluateJavascript(jsString) { /* ignore result */ }
    }

    private fun setupWebView() = with(webView) {
        webChromeClient = AutoConfirmWebChromeClient()
        webViewClient = object : IxmeRioWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view,url)
                // When the height is 0, a bottom safe area below 8dp is extended by 8dp
                val finalSafeAreaData = view?.context?.let {
                    getNavigationBarHeight(it)
                }?.let { navigationBarHeight ->
                    if (navigationBarHeight != 0) {
                        safeAreaData
                    } else {
                        val sysNavigationSbHeight = if (safeAreaData.bottom < 8.dpToPx(webView.context).toInt()) {
                            safeAreaData.bottom + 8.dpToPx(webView.context).toInt()
                        } else {
                            safeAreaData.bottom
                        }
                        // copy leaves safeAreaData itself untouched, so repeated page loads do not
                        // add the 8dp again.
                        safeAreaData.copy(bottom = sysNavigationSbHeight)
                    }
                } ?: safeAreaData

                setSafeAreaMargin(finalSafeAreaData)
            }
        }
        // Removing first means a repeated setup never leaves two objects under the same name; the
        // page sees the object only from its next load on.
        removeJavascriptInterface("IxmeRioBridgeInterface")
        addJavascriptInterface(bridgeInterface, "IxmeRioBridgeInterface")
    }
    internal fun setSafeAreaMargin(data: IxmeRioShortformMessageOnChangedSafeArea) {
        sendMessage(
            IxmeRioShortformPlayerSendingMessage.ON_CHANGED_SAFE_AREA,
            data
        )
    }

    internal fun setShortsSingleDetailView(jsonObject: JSONObject) {
        sendJsonMessage(IxmeRioShortformPlayerSendingMessage.SET_SHORTS_SINGLE_DETAIL_VIEW, jsonObject)
    }

    internal fun setCommentListMarginBottom(height: Int) {
        sendMessage(
            IxmeRioShortformPlayerSendingMessage.SET_COMMENT_LIST_MARGIN_BOTTOM,
            IxmeRioShortformMessageSetChatListMarginBottom(height)
        )
    }

    /**
     * Sends the same payload shape as the comment-list margin; only the message type differs.
     */
    internal fun setCommentInputHeight(height: Int) {
        sendMessage(
            IxmeRioShortformPlayerSendingMessage.SET_COMMENT_INPUT_HEIGHT,
            IxmeRioShortformMessageSetChatListMarginBottom(height)
        )
    }

    /**
     * A null map sends nothing; otherwise the map is converted to a JSONObject and sent as is.
     */
    internal fun setCustomShortform(customShortformDataMap: Map<String, Any>?) {
        if (customShortformDataMap == null) return
        sendJsonMessage(
            IxmeRioShortformPlayerSendingMessage.SET_CUSTOM_SHORTFORM,
            JSONObject(customShortformDataMap),
        )
    }
    fun loadUrl2(url: String) {
        isInitialized = false
        isActive = false
        webView.loadUrl(url)
    }
    /**
     * Unlike loadUrl2, this leaves isInitialized and isActive unchanged.
     */
    fun loadBlankPage() {
        webView.loadUrl("about:blank")
    }
    fun sendCommentInput(text: String) {
        sendMessage(
            IxmeRioShortformPlayerSendingMessage.SEND_SHORTFORM_COMMENT_INPUT_VALUE,
            IxmeRioShortformMessageWriteShortformComment(
                content = text
            )
        )
    }
    /**
     * Pairs with observeBridgeInterface; both only forward to the bridge object.
     */
    fun removeBridgeObserver() {
        bridgeInterface.removeObserver()
    }

    fun notifySystemBackButtonClicked() = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_CLICK_SYSTEM_BACK_BUTTON,
        IxmeRioShortformMessageEmpty()
    )

    fun notifyVideoDurationChanged(data: IxmeRioShortformMessageOnVideoDurationChanged) = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_VIDEO_DURATION_CHANGED,
        data
    )

    fun notifyVideoLooped(data: IxmeRioShortformMessageOnVideoLooped) = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_VIDEO_LOOPED,
        data
    )

    fun notifyVideoMuted(data: IxmeRioShortformMessageOnVideoMuted) = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_VIDEO_MUTED,
        data
    )

    fun notifyVideoPaused(data: IxmeRioShortformMessageOnVideoPaused) = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_VIDEO_PAUSED,
        data
    )

    fun notifyVideoTimeUpdated(data: IxmeRioShortformMessageOnVideoTimeUpdated) = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_VIDEO_TIME_UPDATED,
        data
    )

    /**
     * The url argument is sent in the srn field, and shortList is sent as the data field.
     */
    fun notifyShortformDetailPageActive(
        shortList: List<Any?>,
        url: String?,
        presentationType: String?,
        index: Int
    ) = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_SHORTFORM_DETAIL_PAGE_ACTIVE,
        IxmeRioShortformMessageOnShortformDetailPageActive(
            data = shortList,
            srn = url,
            presentationType = presentationType,
            index = index
        )
    )

    /**
     * Blanks the page first, then destroys the WebView; any later send or load on this instance
     * would reach a destroyed WebView.
     */
    fun destroy(){
        webView.loadUrl("about:blank")
        webView.destroy()
    }

    fun observeBridgeInterface() = bridgeInterface.observeForever()

    /**
     * index is sent as the position field.
     */
    fun notifyShortformDetailPageInactive(shortformId: String?, index: Int) {
        sendMessage(
            IxmeRioShortformPlayerSendingMessage.ON_SHORTFORM_DETAIL_PAGE_INACTIVE,
            IxmeRioShortformMessageOnShortformDetailPageInactive(shortformId = shortformId, position = index)
        )
    }

    fun notifyCommentNativeInputShown(showing: Boolean) = sendMessage(
        IxmeRioShortformPlayerSendingMessage.ON_COMMENT_NATIVE_INPUT_SHOWN,
        IxmeRioShortformMessageOnCommentNativeInputShown(showing = showing)
    )

    fun notifySessionInfoChanged(sessionId: String?, video: String? = null) {
        sendMessage(
            IxmeRioShortformPlayerSendingMessage.ON_CHANGED_SESSION_INFO,
            IxmeRioShortformMessageOnChangedSessionInfo(sessionId, video)

        )
    }
    /**
     * Answers every JS alert and confirm dialog at once with confirm, so no dialog is shown and
     * confirm() always returns true to the page; returning true tells the WebView the dialog was
     * handled.
     */
    class AutoConfirmWebChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            result?.confirm()
            return true
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            result?.confirm()
            return true
        }
    }
}
