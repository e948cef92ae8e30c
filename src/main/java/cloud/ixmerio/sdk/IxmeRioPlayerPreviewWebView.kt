/*
 * Hosts a WebView inside a ConstraintLayout and relays what the loaded page does to one Listener.
 * Construction inflates the layout and then wires three things: a chrome client, a page client,
 * and a JavaScript bridge registered as "IxmeRioAppInterface". Each bridge callback forwards to
 * the listener, to IxmeRio's static helpers, or to the handler from IxmeRio.getHandler(). A
 * campaign payload passed in through setThemeName is parsed into several models that are reported
 * one by one, and its aspect ratio is kept in the fields that getVideoAspectRatio reads. Touches
 * feed a fling detector that reports downward swipes while the page leaves swipes enabled.
 */
package cloud.ixmerio.sdk

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logException
import cloud.ixmerio.sdk.common.webview.IxmeRioWebViewClient
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

internal class IxmeRioPlayerPreviewWebView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // MARK: - Properties

    private val view: View by lazy {
        // Because this layout is passed as the root, the inflated children are attached here and
        // the returned view is this layout itself, so the lookup below searches its children.
        inflate(context, IxmeRioLayouts.layoutItem, this)
    }
    private val webView: WebView by lazy {
        // The !! throws when the layout holds no WebView with this id, and since init touches this
        // lazy value, that failure happens at construction.
        view.findViewById<WebView>(IxmeRioIds.dimView)!!
    }
    /**
     * Defaults give "9:16", which getVideoAspectRatio returns until a payload supplies a ratio
     * that parses.
     */
    private var videoNumerator: Int = 9
    private var videoDenominator: Int = 16
    /**
     * Gates only the fling-driven swipe-down; the page changes it through setPipEnabled.
     */
    private var swipeEnabled: Boolean = true

    private val gestureDetector: GestureDetectorCompat by lazy {
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (e1 == null) return false
                val deltaX = e2.x - e1.x
                val deltaY = e2.y - e1.y
                // Fires only for mostly vertical, downward flings. For example, a touch from
                // (100,100) to (150,500) gives deltaX 50 and deltaY 400, which passes when the
                // vertical speed exceeds 40 px/s. A negative deltaY, meaning an upward fling,
                // never fires.
                if (abs(deltaY) > abs(deltaX) && deltaY > 300 && abs(velocityY) > 40 && swipeEnabled) {
                    // Swipe Down
                    listener?.onSwipeDown()
                }
                // Returning false means the detector never reports a fling as handled;
                // onTouchEvent still decides the final result.
                return false
            }
        })
    }

    /**
     * Implementers must override the abstract callbacks; the open ones default to doing nothing.
     */
    abstract class Listener {
        abstract fun onLoadingChanged(isLoading: Boolean)
        open fun onCampaignInfo(campaignJson: JSONObject?) {}
        abstract fun onError(error: IxmeRioCommonError)
        abstract fun isCampaignActive(): Boolean
        abstract fun isFullscreen(): Boolean
        abstract fun onAspectRatioChanged(aspectRatio: String)
        abstract fun onBrandLoaded(brand: IxmeRioPlayerBrand?)
        abstract fun onCampaignLoaded(campaign: IxmeRioPlayerCampaign?)
        abstract fun onConfigLoaded(config: IxmeRioPlayerCampaignConfig)
        open fun onProgress(progress: Float) {}
        abstract fun onActivityType(type: String)
        abstract fun onErrorMessage(message: String?)
        open fun onCommandReceived(message: String?) {}
        open fun onDataUpdated(message: String?) {}
        abstract fun onRefreshRequested()
        open fun onReady() {}
        abstract fun onClose()
        open fun onPreviewStarted() {}
        open fun onScreenDismiss() {}
        abstract fun onSwipeUp()
        open fun onSwipeDown() {}
        open fun onReplayChanged(isReplay: Boolean) {}
        open fun onFullscreenChanged(isFullscreen: Boolean) {}
        open fun onMutedChanged(isMuted: Boolean) {}
        open fun onSoundsReceived(sounds: JSONArray) {}
        open fun onPayloadReceived(payload: String?) {}
        open fun onMessage(message: String?) {}
        abstract fun onCampaignKeySet(campaignKey: String)
        open fun onStatusChanged(status: String?) {}
        open fun onTimeChanged(time: Int) {}
        open fun onTypeChanged(type: String) {}
        open fun onEventData(data: JSONObject) {}
        abstract fun onPageLoaded()
        abstract fun onProgressChanged2(progress: Int)
        abstract fun onPageFinished2()
        open fun onSchemeOpened(scheme: String) {}
        open fun onAliasUrl(alias: String, url: String) {}
        open fun onShareRequested(data: IxmeRioPlayerShareData) {}
    }

    /**
     * Only one listener is held and setListener replaces it; while it is null, every callback
     * below is silently dropped.
     */
    private var listener: Listener? = null

    // MARK: - Initialization

    init {
        // Running setup in init forces both lazy views and registers the bridge before
        // setLandingUrl can load any page.
        setupWebView()
    }

    // MARK: - Setup

    private fun setupWebView() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // Alerts are confirmed at once and reported as handled, so no dialog appears and
                // the page's script continues.
                result?.confirm()
                return true
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // Confirming means the page's confirm() call receives true without the user being
                // asked.
                result?.confirm()
                return true
            }
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Forwards the WebView's 0–100 load progress.
                listener?.onProgressChanged2(newProgress)
            }
        }
        webView.webViewClient = object : IxmeRioWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs after the base client's own handling, so onPageLoaded sees the page already
                // finished.
                listener?.onPageLoaded()
            }
        }
        // addJavascriptInterface exposes this object to page scripts under the global name given
        // as the last argument.
        webView.addJavascriptInterface(IxmeRioAppInterface(
            webView,
            object: IxmeRioPlayerControl{
                override fun start() {
                    listener?.onScreenDismiss()
                }

                override fun stop() {
                    listener?.onRefreshRequested()
                }

                override fun pause() {
                    listener?.onPreviewStarted()
                }

                override fun isPlaying(): Boolean {
                    // Comparing with true turns a missing listener into false.
                    return listener?.isCampaignActive() == true
                }

                override fun setVolume(volume: Float) {
                    listener?.onProgress(volume)
                }

                override fun isFullscreen(): Boolean {
                    return listener?.isFullscreen() ?: false
                }

                override fun setPlaybackSpeed(speed: Float) {
                }

                override fun setMuted(isMuted: Boolean) {
                }

                override fun setFullscreen(isfullScreen: Boolean) {
                }

                override fun dismiss() {
                    listener?.onSwipeUp()
                }

                override fun close() {
                    listener?.onClose()
                }

                override fun showMessage(message: String) {
                }

                override fun reload() {
                    listener?.onPageFinished2()
                }

                override fun setBounds(x: Int, y: Int, width: Int, height: Int, isAnimated: Boolean) {
                }

                override fun setUserName(userName: String?) {
                    listener?.onCommandReceived(userName)
                }

                override fun setOrientation(orientation: Int) {
                    listener?.onTimeChanged(orientation)
                }

                override fun show() {
                    listener?.onReady()
                }

                override fun hide() {
                    // Sets a global flag in IxmeRio instead of notifying the listener.
                    IxmeRio.setSuccessCampaignJoin(true)
                }

                override fun setAccessToken(token: String) {
                    listener?.onStatusChanged(token)
                }
                override fun applyConfig(data: JSONObject) {
                    listener?.onEventData(data)
                }

                override fun getCallback(): (String) -> Unit {
                    // The returned callback ignores whatever string it is given.
                    return { }
                }

                override fun setTitle(jsonString: String?) {
                    listener?.onDataUpdated(jsonString)
                }

                override fun setShareData(data: IxmeRioPlayerShareData){
                    listener?.onShareRequested(data)
                }

                // Parses the payload in two stages. The outer JSON decodes into
                // IxmeRioPlayerCampaignInternal, and its configJson becomes a second JSONObject
                // that is decoded three times, into campaign, brand and config. Each Gson failure
                // yields null rather than aborting, so onCampaignLoaded and onBrandLoaded may get
                // null, while onConfigLoaded runs only for a non-null config. Only a JSONException
                // reaches the outer catch.
                private fun parseCampaignPayload(jsonString: String) {
                    try {
                        // Malformed input throws JSONException here, which skips every listener
                        // call and ends in onLoadingChanged(false).
                        val jsonObject = JSONObject(jsonString)
                        val config = try {
                            GsonBuilder().serializeNulls().create().fromJson<IxmeRioPlayerCampaignInternal>(
                                jsonObject.toString(),
                                object : TypeToken<IxmeRioPlayerCampaignInternal>() {}.type
                            )
                        } catch (_: Exception) {
                            null
                        }

                        val campaignJson = config
                        val campaignData = campaignJson?.configJson
                        if(campaignData != null){
                            // If configJson is not valid JSON, the exception is thrown before any
                            // model callback, so nothing after it is reported either.
                            val campaignObj = JSONObject(campaignData)
                            val campaignModel = try {
                                GsonBuilder().serializeNulls().create().fromJson<IxmeRioPlayerCampaign>(
                                    campaignObj.toString(),
                                    object : TypeToken<IxmeRioPlayerCampaign>() {}.type
                                )
                            } catch (_: Exception) {
                                null
                            }
                            listener?.onCampaignLoaded(campaignModel)
                            val brandModel = try {
                                GsonBuilder().serializeNulls().create().fromJson<IxmeRioPlayerBrand>(
                                    campaignObj.toString(),
                                    object : TypeToken<IxmeRioPlayerBrand>() {}.type
                                )
                            } catch (_: Exception) {
                                null
                            }
                            listener?.onBrandLoaded(brandModel)
                            // This config shadows the outer one, which still holds the internal
                            // model read below.
                            val config = try {
                                GsonBuilder().serializeNulls().create().fromJson<IxmeRioPlayerCampaignConfig>(
                                    campaignObj.toString(),
                                    object : TypeToken<IxmeRioPlayerCampaignConfig>() {}.type
                                )
                            } catch (_: Exception) {
                                null
                            }
                            config?.let {
                                listener?.onConfigLoaded(it)
                            }
                        }

                        // A present ratio goes through setVideoAspectRatio, and the stored value
                        // is then reported. "4:5" reports "4:5", while "abc" leaves the fields
                        // unchanged and repeats the earlier ratio. "4:x" stores the 4 before
                        // returning, so with the defaults it reports "4:16".
                        if(campaignJson?.videoAspectRatio != null) {
                            setVideoAspectRatio(campaignJson?.videoAspectRatio)
                            listener?.onAspectRatioChanged(getVideoAspectRatio())
                        } else {
                            // The fallback literal is reported without changing the stored fields,
                            // so getVideoAspectRatio keeps its previous value.
                            listener?.onAspectRatioChanged("9:16")
                        }

                        listener?.onReplayChanged(campaignJson?.isReplay ?: false)
                        // A missing campaignInfo becomes an empty JSONObject, so onCampaignInfo
                        // receives a non-null object here.
                        listener?.onCampaignInfo(JSONObject(campaignJson?.campaignInfo ?: emptyMap<String, Any>()))
                        // Reached only when every JSON step above succeeded; the catch reports
                        // false instead.
                        listener?.onLoadingChanged(true)
                    } catch (e: JSONException) {
                        logException(e)
                        listener?.onLoadingChanged(false)
                    }
                }

                override fun setThemeName(jsonString: String) {
                    // post queues the parse on the WebView's UI thread, so listener calls from
                    // parsing happen there rather than on the caller's thread.
                    webView.post { parseCampaignPayload(jsonString) }
                }

                override fun setCampaignId(aspectRatio: String) {
                    listener?.onAspectRatioChanged(aspectRatio)
                }

                override fun getStreamId(): String {
                    // Returns the same fixed string on every call.
                    return "1.6.2"
                }

                override fun setStreamUrl(streamUrl: String) {
                }

                override fun setLanguage(language: String?) {
                    listener?.onMessage(language)
                }

                override fun setShopId(jsonString: String) {
                    listener?.onPayloadReceived(jsonString)
                }

                override fun setAppName(name: String) {
                    listener?.onActivityType(name)
                }

                override fun setPipEnabled(isEnabled: Boolean) {
                    // The same flag both enables swipe-down gestures and is reported through
                    // onMutedChanged.
                    swipeEnabled = isEnabled
                    listener?.onMutedChanged(isEnabled)
                }

                override fun setAutoPlay(isAutoPlay: Boolean) {
                    listener?.onFullscreenChanged(isAutoPlay)
                }
                override fun enterPip() {
                    listener?.onSwipeDown()
                }

                override fun setProductId(type: String) {
                    listener?.onTypeChanged(type)
                }

                override fun sendLog(jsonString: String?) {
                    listener?.onErrorMessage(jsonString)
                }

                override fun setHeader(alias: String, url: String) {
                    listener?.onAliasUrl(alias, url)
                }

                override fun showDialog(context: Context, sounds: JSONArray) {
                    listener?.onSoundsReceived(sounds)
                }

                override fun showError(error: IxmeRioCommonError) {
                    listener?.onError(error)
                }

                override fun openLink(url: Uri) {
                    listener?.onSchemeOpened(url.toString())
                }

                override fun openProduct(context: Context, type: String, data: JSONObject) {
                   // For "EVENT_LOG", the data is converted first; if conversion gives null,
                   // neither log nor onEvent runs.
                   if(type == "EVENT_LOG"){
                        val message = IxmeRioLog.Data.fromJSONObject(data)
                        if(message != null){
                            IxmeRio.getHandler()?.log(message)
                            IxmeRio.getHandler()?.onEvent(context, message)
                        }
                    }
                    // Every type, "EVENT_LOG" included, is then passed on as a command; with no
                    // handler, nothing happens.
                    IxmeRio.getHandler()?.onReceivedCommand(context, type, data)
                }

                override fun setSessionId(campaignKey: String) {
                    // An empty key is ignored; otherwise it is stored globally before the listener
                    // hears of it.
                    if(campaignKey.isNotEmpty()){
                        IxmeRio.setCampaignKey(campaignKey)
                        listener?.onCampaignKeySet(campaignKey)
                    }
                }
            }
        ), "IxmeRioAppInterface")
    }

    fun destroy(){
        // Only the WebView is destroyed; the listener reference stays set.
        webView.destroy()
    }

    // MARK: - Public

    fun getVideoAspectRatio(): String {
        // Formats the stored fields, e.g. 9 and 16 give "9:16".
        return "${videoNumerator}:${videoDenominator}"
    }

    // MARK: - Gesture Handling
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event before the superclass does, so flings are tracked even
        // when super handles the touch.
        val handled = gestureDetector.onTouchEvent(event)
        // The down event is always claimed so the later move and up events arrive here.
        return super.onTouchEvent(event) || handled || event.actionMasked == MotionEvent.ACTION_DOWN
    }

    fun setLandingUrl(url: String?) {
        // A null URL returns early without loading anything.
        webView.loadUrl(url ?: return)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    // MARK: - Private

    private fun setVideoAspectRatio(aspectRatio: String?) {
        // A null input returns at once. "16:9" splits into two parts and is parsed, while "16:9:1"
        // has three parts and leaves the fields unchanged.
        val parts = aspectRatio?.split(":") ?: return
        if (parts.size == 2) {
            // Each field is assigned as soon as it parses, so a bad second part leaves a new
            // numerator beside the old denominator.
            videoNumerator = parts[0].toIntOrNull() ?: return
            videoDenominator = parts[1].toIntOrNull() ?: return
            logDebug("videoNumerator=$videoNumerator, videoDenominator=$videoDenominator")
        }
    }

}
