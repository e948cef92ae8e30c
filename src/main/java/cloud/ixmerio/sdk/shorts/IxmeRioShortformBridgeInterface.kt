/*
 * Carries named events from the shortform page's JavaScript to native code, and native messages
 * back to the page. An inbound call from the page is posted to the main thread into
 * receivedShortsData. receivedShortsObserver then parses the JSON envelope and payload, and either
 * acts at once (finishing the activity, opening a landing or preview, merging auth values) or
 * writes a typed object into one of the per-instance OneShotLiveData channels that native
 * listeners read through the getters. Outbound traffic starts in the companion: sendMessage and
 * postRequest set two static LiveData, and every bridge whose observers are attached forwards the
 * value to its own WebView. Nothing is handled until observeForever or observe has attached the
 * three observers, and removeObserver detaches them again.
 */
package cloud.ixmerio.sdk.shorts

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.extension.getAppPackageInfo
import cloud.ixmerio.sdk.common.utils.OneShotLiveData
import cloud.ixmerio.sdk.common.utils.IxmeRioStaticLiveData
import cloud.ixmerio.sdk.network.IxmeRioNetwork
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCardData
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import cloud.ixmerio.sdk.shorts.extension.jsonToMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Bridge between the page script and native code. Inbound events arrive through
 * onReceiveIxmerioShortsEvent and are parsed on the main thread. Outbound messages go through two
 * LiveData held in the companion, so they are shared by every instance.
 */
@Keep
internal class IxmeRioShortformBridgeInterface(
    private val webView: WebView,
    private val ixmeRioShortformWebView: IxmeRioShortformWebView?,
) {
    /**
     * Inbound queue. It is written only by setSafety from the JavaScript callback and read only by
     * receivedShortsObserver, which it feeds an (envelope JSON, payload JSON) pair.
     */
    private val receivedShortsData = OneShotLiveData<Any?>()
    /**
     * Per-instance channels for native listeners, each returned unchanged by its getter below.
     * receivedShortsObserver writes parsed events into them by event name.
     */
    private val clientInitializedLiveData = OneShotLiveData<Any?>()
    private val shortsInitializedLiveData = OneShotLiveData<Any?>()
    private val shortsRemovedLiveData = OneShotLiveData<Any?>()
    private val shortsPauseLiveData = OneShotLiveData<Any?>()
    private val shortsMuteLiveData = OneShotLiveData<Any?>()
    private val shortsSeekToLiveData = OneShotLiveData<Any?>()
    private val enableSwipeDownLiveData = OneShotLiveData<Any?>()
    private val showCommentInputLiveData = OneShotLiveData<Any?>()
    private val writeCommentLiveData = OneShotLiveData<Any?>()
    private val focusCommentInputLiveData = OneShotLiveData<Any?>()
    private val productDataLiveData = OneShotLiveData<Any?>()
    private val bannerDataLiveData = OneShotLiveData<Any?>()
    private val onEventLiveData = OneShotLiveData<Any?>()
    private val shareDataLiveData = OneShotLiveData<Any?>()
    private val shareUrlLiveData = OneShotLiveData<Any?>()

    /**
     * Forwards an outbound message built by sendMessage, a (message name, JSON payload) pair, to
     * this bridge's WebView. A null value is ignored.
     */
    private val sendingShortsObserver = Observer<Any?> {
        val pair = it as Pair<String, String>? ?: return@Observer
        val name = pair.first
        val payload = pair.second
        IxmeRioObserverHelper.sendToWebView(webView, name, payload)
    }

    /**
     * The value here is only a message name set by postRequest. The payload is built at dispatch
     * time from this WebView's current URL, so each attached bridge sends its own page address.
     */
    private val requestWebShortsObserver = Observer<Any?> {
        val name = it as String?
        name ?: return@Observer
        val uri = IxmeRioShortformMessageRequestShortformPreview(webView.url)
        val payload = uri.toJson()
        IxmeRioObserverHelper.sendToWebView(webView, name, payload)
    }

    /**
     * Handles one inbound event. The first element is a JSON object holding "name" and an optional
     * "metadata" object, and the second is the raw payload JSON. The event is dropped if the
     * WebView's context is not an Activity or the envelope does not parse.
     */
    private val receivedShortsObserver = Observer<Any?> {
        val pair = it as Pair<String?, String?>? ?: return@Observer
        val message = pair.first
        val payload = pair.second
        val context = webView.context
        val activity = context as? Activity ?: return@Observer
        val obj = try { JSONObject(message) } catch (e: Exception) { return@Observer }
        val name = obj.optString("name")
        val metadata = obj.optJSONObject("metadata")
        // Events whose metadata type is not INTERNAL_MESSAGE, including events with no metadata at
        // all, go to onEvent listeners before the specific handling below, and only when something
        // observes. For example, {"name":"CLOSE"} is forwarded first and then finishes the
        // activity.
        if (metadata?.optString("type") != INTERNAL_MESSAGE) {
            if (getOnEventLiveData().hasObservers()) {
                getOnEventLiveData().value = IxmeRioShortformOnEventData(activity, ixmeRioShortformWebView, name, jsonToMap(payload))
            }
        }
        // Branches that need a payload parse it with a fresh null-serializing Gson. If the payload
        // is null or fails to parse, the event is dropped without any signal.
        when (name) {
            "CLOSE_SHORTFORM_DETAIL","CLOSE" -> {
                // Both close names end the hosting activity; no payload is read.
                activity.finish()
            }
            "SET_VIDEO_PAUSE" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformReceiveSetVideoPause>(it, object : TypeToken<IxmeRioShortformReceiveSetVideoPause>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                shortsPauseLiveData.value = data
            }
            "SET_VIDEO_SEEK_TIME" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformReceiveSetVideoSeekTime>(it, object : TypeToken<IxmeRioShortformReceiveSetVideoSeekTime>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                shortsSeekToLiveData.value = data
            }
            "SET_VIDEO_MUTE" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformReceiveSetVideoMute>(it, object : TypeToken<IxmeRioShortformReceiveSetVideoMute>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                shortsMuteLiveData.value = data
            }
            "PLAY_SHORTFORM_DETAIL" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformMetaDataList>(it, object : TypeToken<IxmeRioShortformMetaDataList>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                // Each value taken from collectionQuery may be null, and all of them are passed on
                // as null when the query itself is missing.
                val collection = data.shortsCollection
                val shorts = data.shorts
                val collectionQuery = data.collectionQuery
                val collectionId = collectionQuery?.shortsCollectionId
                val tags = collectionQuery?.tags
                val tagSearchOperator = collectionQuery?.tagSearchOperator
                val brands = collectionQuery?.brands
                val skus = collectionQuery?.skus
                // The collection is handed on with the page's own list of shortforms
                val otherCollection = collection?.copy(shortsList = data.shortsList)
                IxmeRioShortform.playLanding(
                    context = activity,
                    data = IxmeRioShortformLandingData(
                        shortsCollection = otherCollection,
                        shorts = shorts,
                        shortsCollectionId = collectionId,
                        tags = tags,
                        tagSearchOperator = tagSearchOperator,
                        brands = brands,
                        skus = skus
                    ),
                    handler = IxmeRioShortform.getHandler(),
                    false
                )
            }
            "ON_SHORTFORM_DETAIL_INITIALIZED" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformMetaData>(it, object : TypeToken<IxmeRioShortformMetaData>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                shortsInitializedLiveData.value = data
            }
            "ON_SHORTFORM_CLIENT_INITIALIZED" -> {
                // Unlike the other branches, a failed parse does not return here; a null result
                // skips both blocks below and stops at the check further down.
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformInitializedData>(it, object : TypeToken<IxmeRioShortformInitializedData>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                }
                // Listeners get the initialized data before any auth values are merged.
                data?.let {
                    clientInitializedLiveData.value = it
                }
                if (data != null) {
                    // When the auth is null nothing is stored and the config fetch is skipped.
                    IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()?.let { auth ->
                        val accessKey = auth.accessKey ?: data.accessKey
                        // Fetch the shortform config in the background once an access key is known
                        if (!accessKey.isNullOrEmpty()) {
                            // The fetch runs in a new IO scope that nothing waits on, and
                            // runCatching drops any failure, so a network error does not reach
                            // this handler.
                            CoroutineScope(Dispatchers.IO).launch {
                                runCatching {
                                    IxmeRioNetwork.getSafeShortsConfig()
                                }
                            }
                        }
                        auth.copy(accessKey = accessKey)
                    })
                    // If the SDK already holds a token, or the web sent no JWT, the SDK's current
                    // auth and UTM values are pushed to the page and the merge below is skipped.
                    // Example: stored token "abc" and web JWT "xyz" sends "abc" to the page. No
                    // stored token and web JWT "xyz" falls through and stores "xyz".
                    if (!IxmeRioCommon.getAuthToken().isNullOrEmpty() || data.userJWT.isNullOrEmpty()) {
                        sendMessage(
                            message = IxmeRioShortformCustomerSendingMessage.ON_CHANGED_USER_AUTH_SDK,
                            payload = IxmeRioShortformMessageOnChangedUserAuthSdk(
                                userJWT = IxmeRioCommon.getAuthToken(),
                                guestUid = IxmeRioCommon.getGuestUid(),
                                utmSource = IxmeRioCommon.getUtmSource(),
                                utmMedium = IxmeRioCommon.getUtmMedium(),
                                utmCampaign = IxmeRioCommon.getUtmCampaign(),
                                utmContent = IxmeRioCommon.getUtmContent()
                            )
                        )
                        return@Observer
                    }
                }
                // Reached when parsing failed, which returns here, or when the web sent a JWT
                // while the SDK holds no token.
                data ?: return@Observer
                // Values already set on the SDK side take precedence over the web client's
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()
                    ?.let { it.copy(userJWT = it.userJWT ?: data.userJWT) }
                    ?.let { it.copy(guestUid = it.guestUid ?: data.guestUid) }
                    ?.let { it.copy(utmSource = it.utmSource ?: data.utmSource) }
                    ?.let { it.copy(utmMedium = it.utmMedium ?: data.utmMedium) }
                    ?.let { it.copy(utmCampaign = it.utmCampaign ?: data.utmCampaign) }
                    ?.let { it.copy(utmContent = it.utmContent ?: data.utmContent) })
            }
            "ON_CHANGED_USER_AUTH_WEB" -> {
                // The web's auth change has the same shape as the message the SDK sends, so that
                // class is reused to parse it.
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformMessageOnChangedUserAuthSdk>(it, object : TypeToken<IxmeRioShortformMessageOnChangedUserAuthSdk>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                // Only non-empty values sent by the web replace the stored ones
                IxmeRioCommon.setAuth(IxmeRioCommon.getAuth()
                    ?.let { if (!data.userJWT.isNullOrEmpty()) it.copy(userJWT = data.userJWT) else it }
                    ?.let { if (!data.guestUid.isNullOrEmpty()) it.copy(guestUid = data.guestUid) else it }
                    ?.let { if (!data.utmSource.isNullOrEmpty()) it.copy(utmSource = data.utmSource) else it }
                    ?.let { if (!data.utmMedium.isNullOrEmpty()) it.copy(utmMedium = data.utmMedium) else it }
                    ?.let { if (!data.utmCampaign.isNullOrEmpty()) it.copy(utmCampaign = data.utmCampaign) else it }
                    ?.let { if (!data.utmContent.isNullOrEmpty()) it.copy(utmContent = data.utmContent) else it })
            }
            "ON_SHORTFORM_DETAIL_REMOVED" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformMetaData>(it, object : TypeToken<IxmeRioShortformMetaData>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                shortsRemovedLiveData.value = data
            }
            "ENABLE_SWIPE_DOWN" -> {
                // The swipe channel carries a plain Boolean: true for enable, and false for the
                // disable event below.
                enableSwipeDownLiveData.value = true
            }
            "DISABLE_SWIPE_DOWN" -> {
                enableSwipeDownLiveData.value = false
            }
            "SHOW_SHORTFORM_PREVIEW" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformRelatedDataList>(it, object : TypeToken<IxmeRioShortformRelatedDataList>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer
                // A preview needs an access key from the common store; without one the event is
                // ignored after parsing.
                val accessKey = IxmeRioCommon.getAccessKey() ?: return@Observer

                IxmeRioShortform.showPreview(
                    IxmeRioShortformPreviewInternalData(
                        activity = activity,
                        accessKey = accessKey,
                        data = data.shortsList
                    ).also { internalData ->
                        internalData.relatedData = data.relatedQuery
                        // relatedData and referrer are set after construction, both from the
                        // related query, and the referrer is null when that query is missing.
                        internalData.referrer = data.relatedQuery?.referrer
                    }
                )
            }
            "HIDE_SHORTFORM_PREVIEW" -> {
                // Hiding needs no payload and goes straight to the preview popup.
                IxmeRioShortformPreview.hidePopup()
            }
            "SHOW_COMMENT_NATIVE_INPUT" -> {

            }
            "ON_COMPLETE_SENDING_SHORTFORM_COMMENT" -> {

            }
            "ON_FOCUS_COMMENT_INPUT" -> {

            }
            "REQUEST_CLIENT_VERSION" -> {
                // The version name comes from the host app's package info. The reply goes straight
                // to this WebView instead of through the shared static channel, so only the page
                // that asked receives it.
                val versionName = activity.getAppPackageInfo().versionName
                IxmeRioObserverHelper.sendToWebView(webView, IxmeRioShortformPlayerSendingMessage.SEND_CLIENT_VERSION.name, IxmeRioShortformMessageSendClientVersion(versionName, "1.6.2").toJson())
            }
            "ON_CLICK_PRODUCT_ITEM" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformProductWrappingData>(it, object : TypeToken<IxmeRioShortformProductWrappingData>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer

                // The (shorts, product) pair is published only when something observes the
                // channel; otherwise the click is dropped after parsing.
                if (getProductDataLiveData().hasObservers()) {
                    getProductDataLiveData().value = Pair(data.shorts, data.product)

                }
            }
            "ON_CLICK_PRODUCT_BANNER" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformBannerWrappingData>(it, object : TypeToken<IxmeRioShortformBannerWrappingData>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer

                if (getBannerDataLiveData().hasObservers()) {
                    // A banner click is published only when its scheme is non-blank; a null, empty
                    // or whitespace scheme publishes nothing.
                    data.scheme?.takeIf { it.isNotBlank() }?.let {
                        getBannerDataLiveData().value = Pair(data.shorts, data.scheme)
                    }
                }
            }
            "ON_CLICK_SHARE_BUTTON" -> {
                val data = payload?.let {
                    try {
                        GsonBuilder().serializeNulls().create().fromJson<IxmeRioShortformShareWrappingData>(it, object : TypeToken<IxmeRioShortformShareWrappingData>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@Observer

                val wData: IxmeRioShortformData? = data.shorts
                val wCards: List<IxmeRioShortformCardData>? = wData?.cards
                // The thumbnail is taken from the first card only, and wFirstCard is null when the
                // shortform, its card list, or the list's first element is missing.
                val wFirstCard: IxmeRioShortformCardData? = if (wData != null && wCards != null) wCards.firstOrNull() else null

                if (getShareDataLiveData().hasObservers()) {
                    getShareDataLiveData().value = Pair(
                        activity,
                        IxmeRioShortformShareData(
                            shortsId = wData?.shortsId,
                            srn = wData?.srn,
                            title = wData?.shortsDetail?.title,
                            description = wData?.shortsDetail?.description,
                            thumbnail = wFirstCard?.let {
                                // A normal card gives its poster and a YouTube card its external
                                // video thumbnail. Any other card kind gives no thumbnail.
                                if(it.isNormal()) {
                                    it.toNormal()?.poster
                                }else if (it.isYoutube()) {
                                    it.toYoutube()?.externalVideoThumbnail
                                }else null
                            }
                        )
                    )
                }
                // Share data and the share URL are separate channels. A missing URL ends handling
                // after share data has been published.
                val url = data.url ?: return@Observer
                if (getShareUrlLiveData().hasObservers()) {
                    getShareUrlLiveData().value = Pair(activity, url)
                }
            }
            else -> {

            }
        }
    }

    // Posts the value on the main thread, since JavaScript callbacks arrive on a background thread
    private fun <T> setSafety(liveData: MutableLiveData<Any?>, data: T) {
        // Posting to the main looper keeps events in arrival order and makes each OneShotLiveData
        // write on the main thread, where value assignment is allowed.
        Handler(Looper.getMainLooper()).post {
            liveData.value = data
        }
    }

    /**
     * The getters return the live channel objects themselves, so callers can both observe them
     * and, as this class does, check hasObservers before writing.
     */
    fun getClientInitializedLiveData():OneShotLiveData<Any?> {
        return clientInitializedLiveData
    }

    fun getShortsInitializedLiveData():OneShotLiveData<Any?> {
        return shortsInitializedLiveData
    }

    fun getShortsRemovedLiveData():OneShotLiveData<Any?> {
        return shortsRemovedLiveData
    }

    fun getShortsPauseLiveData():OneShotLiveData<Any?> {
        return shortsPauseLiveData
    }

    fun getShortsMuteLiveData():OneShotLiveData<Any?> {
        return shortsMuteLiveData
    }

    fun getShortsSeekToLiveData():OneShotLiveData<Any?> {
        return shortsSeekToLiveData
    }

    fun getShowCommentInputLiveData():OneShotLiveData<Any?> {
        return showCommentInputLiveData
    }

    fun getEnableSwipeDownLiveData():OneShotLiveData<Any?> {
        return enableSwipeDownLiveData
    }

    fun getWriteCommentLiveData():OneShotLiveData<Any?> {
        return writeCommentLiveData
    }

    fun getFocusCommentInputLiveData():OneShotLiveData<Any?> {
        return focusCommentInputLiveData
    }

    fun getProductDataLiveData():OneShotLiveData<Any?> {
        return productDataLiveData
    }

    fun getBannerDataLiveData():OneShotLiveData<Any?> {
        return bannerDataLiveData
    }

    fun getOnEventLiveData():OneShotLiveData<Any?> {
        return onEventLiveData
    }

    fun getShareDataLiveData():OneShotLiveData<Any?> {
        return shareDataLiveData
    }

    fun getShareUrlLiveData():OneShotLiveData<Any?> {
        return shareUrlLiveData
    }

    @JavascriptInterface
    fun onReceiveIxmerioShortsEvent(ixmerioEvent: String, payload: String?) {
        // Entry point called by the page's JavaScript. The event string becomes the envelope
        // parsed by receivedShortsObserver, and the payload may be null.
        setSafety(receivedShortsData, Pair(ixmerioEvent, payload))
    }

    /**
     * Attaches all three observers with no lifecycle owner. They stay attached, and the bridge
     * keeps receiving shared outbound messages, until removeObserver is called.
     */
    fun observeForever() {
        sendingShortsData.observeForever(
            sendingShortsObserver
        )
        requestWebShortsData.observeForever(
            requestWebShortsObserver
        )
        receivedShortsData.observeForever(
            receivedShortsObserver
        )
    }

    /**
     * Attaches the same three observers through IxmeRioObserverHelper with the activity as owner.
     * If the activity is not a ComponentActivity, nothing is attached and no event is handled.
     */
    fun observe(activity: Activity) {
        (activity as? ComponentActivity)?.let {
            IxmeRioObserverHelper.observeLiveData(sendingShortsData, it, sendingShortsObserver)
            IxmeRioObserverHelper.observeLiveData(requestWebShortsData, it, requestWebShortsObserver)
            IxmeRioObserverHelper.observeLiveData(receivedShortsData, it, receivedShortsObserver)
        } ?: return
    }

    /**
     * Detaches this instance's observers from its inbound queue and from both shared companion
     * channels.
     */
    fun removeObserver() {
        sendingShortsData.removeObserver(sendingShortsObserver)
        requestWebShortsData.removeObserver(requestWebShortsObserver)
        receivedShortsData.removeObserver(receivedShortsObserver)
    }

    companion object {
        /**
         * Static channels shared by every bridge instance: one sendMessage or postRequest reaches
         * each bridge whose observers are attached at that moment.
         */
        private val sendingShortsData = IxmeRioStaticLiveData<Any?>()
        private val requestWebShortsData = IxmeRioStaticLiveData<Any?>()

        private const val ACTION_CONTROL = "ACTION_CONTROL"

        /**
         * Metadata type that marks an event as internal, keeping it out of the onEvent channel.
         */
        private const val INTERNAL_MESSAGE = "INTERNAL_MESSAGE"

        fun sendMessage(message: IxmeRioShortformCustomerSendingMessage, payload:IxmeRioShortformBaseMessage) {
            // The payload is serialized to JSON here, at send time, and each receiving bridge
            // forwards the same string unchanged.
            sendingShortsData.setValue(Pair(message.name, payload.toJson()))
        }

        fun postRequest(message: IxmeRioShortformCustomerSendingMessage) {
            // Only the message name is stored. Each receiving bridge builds its own payload from
            // its WebView's URL.
            requestWebShortsData.setValue(message.name)
        }
    }
}
