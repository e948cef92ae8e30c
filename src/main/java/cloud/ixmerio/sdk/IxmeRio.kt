/*
 * Exposes the SDK's public API as one companion object that implements Input and Output and keeps
 * all configuration in static fields. Play calls write keys into a shared query map.
 * buildIxmeRioUri refreshes that map from IxmeRioCommon and turns it into the player URL, and
 * startPlayerActivity launches IxmeRioPlayerActivity with that URL. Commands to a running player
 * (close, PIP, full mode, user change, command messages) are values set, from main-looper posts,
 * on static LiveData objects. Player callbacks come back through the notify* methods to the
 * registered IxmeRioHandler. Many calls log and return early when IxmeRioCommon holds no app
 * context.
 */
package cloud.ixmerio.sdk

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cloud.ixmerio.sdk.common.IxmeRioBasePreview
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonUser
import cloud.ixmerio.sdk.common.IxmeRioPreviewPositionConfig
import cloud.ixmerio.sdk.common.IxmeRioResizeMode
import cloud.ixmerio.sdk.common.extension.isTablet
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logException
import cloud.ixmerio.sdk.common.utils.IxmeRioStaticLiveData

import net.fendevik.application.BackendSetting
import org.json.JSONObject

import java.util.Locale

@Keep
class IxmeRio {

    /**
     * The player's window state as last given to setStatus. play and fullSize act differently when
     * it is PIP.
     */
    @Keep
    enum class Status {
        None,
        PIP,
        Full
    }

    /**
     * Published in the player status LiveData and sent to the handler by
     * notifyPlayerStatusChanged.
     */
    @Keep
    enum class PlayerLifecycle {
        CREATED,
        CLOSING,
        DESTROYED
    }

    @Keep
    enum class CouponPopupResultAlertType {
        ALERT,
        TOAST
    }

    @Keep
    enum class CouponPopupStatus {
        SHOW,
        HIDE,
        KEEP
    }

    /**
     * Stored by both setActionTypeOnHandleNavigation and setNextActionOnHandleNavigation in one
     * field, which defaults to PIP.
     */
    @Keep
    enum class ActionType {
        PIP,
        KEEP,
        CLOSE
    }

    @Deprecated("Deprecated API")
    @Keep
    enum class UiMessageType {
        NOT_SUPPORT_PIP
    }

    @Keep
    interface Input {
        fun addParameter(key: String, value: String?)
        fun close()
        fun closeDialogFragment()
        @Deprecated("Deprecated API")
        fun configure(accessKey: String)
        @Deprecated("Deprecated API")
        fun fullSize()
        fun hideDialogFragment()
        fun hidePreviewPopup()
        @Deprecated("Deprecated API")
        fun init(app: Application)
        fun mute()
        fun play(context: Context, data: IxmeRioPlayerData)
        @Deprecated("Deprecated API")
        fun play(context: Context, campaignKey: String)
        @Deprecated("Deprecated API")
        fun play(context: Context, campaignKey: String, keepWindowStateOnPlayExecuted: Boolean)
        @Deprecated("Deprecated API")
        fun play(campaignKey: String)
        fun removeParameter(key: String)
        fun resetUser()
        @Deprecated("Deprecated API")
        fun sendCommandMessage(command: String?, payload: String?)
        fun sendCommandMessage(command: String?, payload: Map<String, Any?>)
        fun sendEvent(context: Context, name: String, feature: IxmeRioLog.Feature, campaignKey: String?, parameter: Map<String, Any?>? = null)
        fun sendEvent(context: Context, name: String, feature: IxmeRioLog.Feature, parameter: Map<String, Any?>? = null)
        fun setAccessKey(accessKey: String)
        fun setActionTypeOnHandleNavigation(type: ActionType)
        @Deprecated("Deprecated API")
        fun setAdId(adId: String?)
        fun setAppVersion(appVersion: String)
        fun setAuthToken(authToken: String)
        fun setAutoCloseWhenAppDestroyed(isAutoClosed: Boolean)
        fun setAutoResumeVideoOnCallEnded(isAutoResume: Boolean)
        fun setCampaignKey(campaignKey: String)
        fun setChatViewTypeface(typeface: Typeface?)
        @Deprecated("Deprecated API")
        fun setChatViewTypeface(inputBoxTypeface: Typeface?, sendButtonTypeface: Typeface?)
        fun setEnabledPictureInPictureMode(isEnabled: Boolean)
        fun setEndpoint(endpoint: String?)
        fun setEnterPipModeOnBackPressed(isEnterPipMode: Boolean)
        fun setHandler(handler: IxmeRioHandler)
        @Deprecated("Deprecated API")
        fun setKeepAspectOnTabletPortrait(isKeep: Boolean)
        fun setKeepPlayVideoOnHeadphoneUnplugged(isKeep: Boolean, isMute: Boolean)
        fun setLoadingAnimation(drawableRes: Int)
        fun setLoadingProgressColor(@ColorInt colorInt: Int)
        @Deprecated("Deprecated API")
        fun setLoadingProgressColor(hexColor: String?)
        fun setMixWithOthers(isMixAudio: Boolean)
        fun setMuteWhenPlayStart(isMuted: Boolean)
        fun setNextActionOnHandleNavigation(type: ActionType)
        fun setPIPRatio(pipRatio: IxmeRioPIPRatio)
        fun setPlayerScreenCaptureEnabled(isEnabled: Boolean)
        fun setPreviewTransitionAnimation(activity: Activity, view: View?)
        fun setResizeMode(resizeMode: IxmeRioResizeMode)
        fun setShareScheme(shareSchemeUrl: String?)
        fun setSoundFocusHandling(listener: OnAudioFocusListener?)
        @Deprecated("Deprecated API")
        fun setStatusBarTransparent(isEnabled: Boolean)
        fun setSystemBarColor(data: IxmeRioPlayerSystemBarColorData)
        @Deprecated("Deprecated API")
        fun setUiMessage(type: UiMessageType, @StringRes res: Int)
        @Deprecated("Deprecated API")
        fun setUiMessage(type: UiMessageType, message: String)
        @Deprecated("Deprecated API")
        fun setUser(user: IxmeRioUser)
        fun setUser(user: IxmeRioCommonUser?)
        fun setUsingLocalLanding(isUsed: Boolean)
        fun setUtmCampaign(utmCampaign: String?)
        fun setUtmContent(utmContent: String?)
        fun setUtmMedium(utmMedium: String?)
        fun setUtmSource(utmSource: String?)
        fun setVisibleStatusBar(isVisible: Boolean)
        fun showDialogFragment()
        fun showDialogFragment(dialogFragment: DialogFragment?)
        fun showPreviewPopup(activity: Activity, data: IxmeRioPreviewData)
        @Deprecated("Deprecated API")
        fun showPreviewPopup(activity: Activity, accessKey: String, campaignKey: String, canTransition: Boolean, canVibrated: Boolean, useCloseButton: Boolean, position: IxmeRioPreviewPositionConfig)
        @Deprecated("Deprecated API")
        fun showPreviewPopup(data: IxmeRioPreviewData)
        fun showShareDialog(intent: Intent)
        fun showShareDialog(url: String)
        fun startPictureInPicture()
        fun stopPictureInPicture()
        fun unmute()
    }

    @Keep
    interface Output {
        fun getActionTypeOnHandleNavigation(): ActionType
        fun getAppVersion(): String?
        fun getAuthToken(): String?
        fun getNextActionOnHandleNavigation(): ActionType
        fun getPIPRatio(): IxmeRioPIPRatio
        fun getPlayerFragmentManager(): FragmentManager?
        fun getPlayerStatusLiveData(): LiveData<IxmeRioPlayerStatus>
        fun getSDKVersion(): String
        fun getStatus(): Status
        @Deprecated("Deprecated API")
        fun getUiMessage(type: UiMessageType): String?
        fun intentPlay(context: Context, data: IxmeRioPlayerData): Intent
        fun isAutoCloseWhenAppDestroyed(): Boolean
        fun isAutoResumeVideoOnCallEnded(): Boolean
        fun isEnabledPictureInPictureMode(): Boolean
        fun isEnterPipModeOnBackPressed(): Boolean
        @Deprecated("Deprecated API")
        fun isKeepAspectOnTabletPortrait(): Boolean
        fun isKeepPlayVideoOnHeadphoneUnplugged(): Boolean
        fun isMixWithOthers(): Boolean
        fun isMuteVideoOnHeadphoneUnplugged(): Boolean
        fun isMuteWhenPlayStart(): Boolean
        fun isPlayerScreenCaptureEnabled(): Boolean
        fun isRunningPlayer(context: Context?): Boolean
        fun isShowingPreviewPopup(): Boolean
        fun isSuccessCampaignJoin(): Boolean
        fun isVisibleStatusBar(): Boolean
    }

    companion object INSTANCE : Input, Output {

        const val TAG = "IxmeRio"

        /**
         * Logged by every notify* method when no handler is stored.
         */
        const val ERROR_HANDLER_WAS_NOT_SET = "IxmeRio handler not set."
        private const val ERROR_NOT_INITIALIZED = "IxmeRio is not initialized."

        /**
         * This query key is shared by setAppVersion, getAppVersion and the package-version
         * fallback in buildIxmeRioUri.
         */
        private const val APP_VERSION = "appVersion"

        /**
         * Defaults to true. setSoundFocusHandling turns it off.
         */
        @JvmStatic
        override fun isMixWithOthers(): Boolean {
            return isMixAudio
        }

        @JvmStatic
        override fun isMuteVideoOnHeadphoneUnplugged(): Boolean {
            return isMuteVideoOnHeadphoneUnplugged
        }

        @JvmStatic
        override fun isMuteWhenPlayStart(): Boolean {
            return isMuteWhenPlayStart
        }

        @JvmStatic
        override fun isAutoResumeVideoOnCallEnded(): Boolean {
            return isAutoResumeVideoOnCallEnded
        }

        /**
         * Set together with the mute flag by setKeepPlayVideoOnHeadphoneUnplugged.
         */
        @JvmStatic
        override fun isKeepPlayVideoOnHeadphoneUnplugged(): Boolean {
            return isKeepPlayVideoOnHeadphoneUnplugged
        }

        @JvmStatic
        override fun isEnterPipModeOnBackPressed(): Boolean {
            return isEnterPipModeOnBackPressed
        }

        @JvmStatic
        override fun isAutoCloseWhenAppDestroyed(): Boolean {
            return isAutoCloseWhenAppDestroyed
        }

        @JvmStatic
        override fun isPlayerScreenCaptureEnabled(): Boolean {
            return isPlayerScreenCaptureEnabled
        }

        /**
         * Reads the static state in IxmeRioBasePreview, not a field of this object.
         */
        @JvmStatic
        override fun isShowingPreviewPopup(): Boolean {
            return IxmeRioBasePreview.isShowing()
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun isKeepAspectOnTabletPortrait(): Boolean {
            return isKeepAspectOnTabletPortrait
        }

        @JvmStatic
        override fun isVisibleStatusBar(): Boolean {
            return isVisibleStatusBar
        }

        /**
         * Makes the same map updates as play but returns the intent instead of starting it. No
         * handler is installed, and pending preview transition options are neither used nor
         * cleared. The URL is built here, so referrer leaves the map as soon as the intent exists.
         */
        @JvmStatic
        override fun intentPlay(
            context: Context,
            data: IxmeRioPlayerData
        ): Intent {
            queryParameters["ck"] = data.campaignKey
            data.referrer?.let {
                // Longer referrers are cut, so 1500 characters become the first 1024.
                queryParameters["referrer"] = it.take(1024)
            }
            queryParameters["eSlSid"] = IxmeRioCommon.getIxmerioSessionId()
            return createPlayerIntent(
                context,
                IxmeRioCommon.getIxmerioSessionId()
            )
        }

        @JvmStatic
        override fun isSuccessCampaignJoin(): Boolean {
            return isSuccessCampaignJoin
        }

        @JvmStatic
        override fun isEnabledPictureInPictureMode(): Boolean {
            return isEnabledPictureInPictureMode
        }

        @JvmStatic
        override fun getActionTypeOnHandleNavigation(): ActionType {
            return actionTypeOnHandleNavigation
        }

        /**
         * Reads the "tk" entry. buildIxmeRioUri overwrites it on every build with
         * IxmeRioCommon.auth?.userJWT, or "" when there is none.
         */
        @JvmStatic
        override fun getAuthToken(): String? {
            return queryParameters["tk"]
        }

        @JvmStatic
        override fun getStatus(): Status {
            return status
        }

        @JvmStatic
        override fun getPlayerFragmentManager(): FragmentManager? {
            return getFragmentManagerState()
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun getUiMessage(type: UiMessageType): String? {
            // Null until one of the setUiMessage overloads stores a text.
            return when(type) {
                UiMessageType.NOT_SUPPORT_PIP -> {
                    notSupportPipMessage
                }
            }
        }

        @JvmStatic
        override fun getPIPRatio(): IxmeRioPIPRatio {
            return pipRatio
        }

        @JvmStatic
        override fun getAppVersion(): String? {
            return queryParameters[APP_VERSION]
        }

        /**
         * Reads the same field as getActionTypeOnHandleNavigation, so both getters return the last
         * value given to either setter.
         */
        @JvmStatic
        override fun getNextActionOnHandleNavigation(): ActionType {
            return actionTypeOnHandleNavigation
        }

        /**
         * Must match the "version" value that buildIxmeRioUri appends to the player URL.
         */
        @JvmStatic
        override fun getSDKVersion(): String {
            return "1.6.2"
        }

        @JvmStatic
        override fun getPlayerStatusLiveData(): LiveData<IxmeRioPlayerStatus> {
            return _playerStatusLiveData
        }

        /**
         * True only when IxmeRioPlayerActivity is the top activity of one of this app's tasks. A
         * player covered by another activity counts as not running, and a null context gives
         * false.
         */
        @JvmStatic
        override fun isRunningPlayer(context: Context?): Boolean {
            return context?.let {
                isTopActivityOf(it, IxmeRioPlayerActivity::class.java.name)
            } ?: false
        }

        /**
         * Does nothing. The app context is read from IxmeRioCommon instead.
         */
        @Deprecated("Deprecated API")
        @JvmStatic
        override fun init(app: Application) {}

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun configure(accessKey: String){
            // Same effect as setAccessKey.
            setAccessKey(accessKey)
        }

        /**
         * A null value is stored, not removed; use removeParameter to drop a key. Entries persist
         * across plays. buildIxmeRioUri may overwrite keys such as ak, tk or utm_*.
         */
        @JvmStatic
        override fun addParameter(key: String, value: String?) {
            queryParameters.apply {
                put(key, value)
            }
        }

        @JvmStatic
        override fun setCampaignKey(campaignKey: String) {
            // Only records ck; nothing starts until a play call. play(context, data) writes ck
            // from data.campaignKey again.
            queryParameters["ck"] = campaignKey
        }

        @JvmStatic
        override fun setVisibleStatusBar(isVisible: Boolean) {
            isVisibleStatusBar = isVisible
        }

        /**
         * Also stored in IxmeRioCommon. buildIxmeRioUri copies IxmeRioCommon.accessKey back
         * into "ak" on every build, so that value wins.
         */
        @JvmStatic
        override fun setAccessKey(accessKey: String) {
            IxmeRioCommon.setAccessKey(accessKey)
            queryParameters["ak"] = accessKey
        }

        @JvmStatic
        override fun setActionTypeOnHandleNavigation(type: ActionType) {
            actionTypeOnHandleNavigation = type
        }

        /**
         * The "tk" entry written below is replaced at the next URL build by IxmeRioCommon's JWT,
         * or by "".
         */
        @JvmStatic
        override fun setAuthToken(authToken: String) {
            IxmeRioCommon.setAuthToken(
                authToken
            )
            queryParameters["tk"] = authToken
        }

        /**
         * The cast selects the IxmeRioCommonUser? overload over the deprecated IxmeRioUser one.
         */
        @JvmStatic
        override fun resetUser() {
            setUser(null as IxmeRioCommonUser?)
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setUser(user: IxmeRioUser) {
            setUser(user.toCommonUser())
        }

        /**
         * A null user clears IxmeRioCommon auth and stops. User keys leave the query map at the
         * next build only if IxmeRioCommon.user is null by then.
         */
        @JvmStatic
        override fun setUser(user: IxmeRioCommonUser?) {
            if (user == null) {
                IxmeRioCommon.clearAuth()
                return
            }

            IxmeRioCommon.user = user

            // Without an access key, only IxmeRioCommon.user is set and the IxmeRioCommon.setUser
            // call is skipped.
            IxmeRioCommon.getAccessKey()?.apply {
                IxmeRioCommon.setUser(this, user)
            }
        }

        @JvmStatic
        override fun setEndpoint(endpoint: String?) {
            // A null or empty endpoint makes buildIxmeRioUri fall back to the default base URL
            // from BackendSetting.url.
            IxmeRio.endpoint = endpoint
        }

        @JvmStatic
        override fun setChatViewTypeface(typeface: Typeface?) {
            IxmeRioCommon.setTextTypeface(typeface)
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setChatViewTypeface(inputBoxTypeface: Typeface?, sendButtonTypeface: Typeface?) {
            // Only one typeface is kept. It is the input box one when non-null, otherwise the send
            // button one, which may itself be null.
            if (inputBoxTypeface != null) {
                IxmeRioCommon.setTextTypeface(inputBoxTypeface)
            } else {
                IxmeRioCommon.setTextTypeface(sendButtonTypeface)
            }
        }

        @JvmStatic
        override fun setMixWithOthers(isMixAudio: Boolean) {
            IxmeRio.isMixAudio = isMixAudio
        }

        @JvmStatic
        override fun setKeepPlayVideoOnHeadphoneUnplugged(
            isKeep: Boolean,
            isMute: Boolean
        ) {
            // The two flags are written together. The second one is read through
            // isMuteVideoOnHeadphoneUnplugged.
            isKeepPlayVideoOnHeadphoneUnplugged = isKeep
            isMuteVideoOnHeadphoneUnplugged = isMute
        }

        @JvmStatic
        override fun setEnabledPictureInPictureMode(isEnabled: Boolean) {
            isEnabledPictureInPictureMode = isEnabled
        }

        @JvmStatic
        override fun setLoadingAnimation(drawableRes: Int) {
            // A drawable and a progress color exclude each other, with 0 meaning unset. This call
            // clears the color, and setLoadingProgressColor(Int) clears the drawable.
            setAnimationImageDrawable(drawableRes)
            setProgressColor(0)
        }

        @JvmStatic
        override fun setMuteWhenPlayStart(isMuted: Boolean) {
            isMuteWhenPlayStart = isMuted
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setUiMessage(type: UiMessageType, message: String) {
            when(type) {
                UiMessageType.NOT_SUPPORT_PIP -> {
                    notSupportPipMessage = message
                }
            }
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setUiMessage(type: UiMessageType, @StringRes res: Int) {
            // The app context is needed to resolve the resource. The text is fixed at call time
            // and does not follow later locale changes.
            if (getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }
            when (type) {
                UiMessageType.NOT_SUPPORT_PIP -> {
                    notSupportPipMessage = getAppContext()?.getString(res)
                }
            }
        }

        @JvmStatic
        override fun setUsingLocalLanding(isUsed: Boolean) {
            usingLocalLanding = isUsed
        }

        @JvmStatic
        override fun setAutoResumeVideoOnCallEnded(isAutoResume: Boolean) {
            isAutoResumeVideoOnCallEnded = isAutoResume
        }

        @JvmStatic
        override fun setEnterPipModeOnBackPressed(isEnterPipMode: Boolean) {
            isEnterPipModeOnBackPressed = isEnterPipMode
        }

        @JvmStatic
        override fun setNextActionOnHandleNavigation(type: ActionType) {
            actionTypeOnHandleNavigation = type
        }

        @JvmStatic
        override fun setSoundFocusHandling(listener: OnAudioFocusListener?) {
            // Handing audio focus to a listener also turns mixing off. A later
            // setMixWithOthers(true) overrides this.
            isMixAudio = false
            onAudioFocusListener = listener
        }

        /**
         * Also stored in IxmeRioCommon. A null value removes the key here, but buildIxmeRioUri
         * re-adds it from IxmeRioCommon whenever that value is non-null.
         */
        @JvmStatic
        override fun setUtmSource(utmSource: String?) {
            IxmeRioCommon.setUtmSource(utmSource)
            if (utmSource == null) {
                queryParameters.remove("utm_source")
            } else {
                queryParameters["utm_source"] = utmSource
            }
        }

        @JvmStatic
        override fun setUtmMedium(utmMedium: String?) {
            IxmeRioCommon.setUtmMedium(utmMedium)
            if (utmMedium == null) {
                queryParameters.remove("utm_medium")
            } else {
                queryParameters["utm_medium"] = utmMedium
            }
        }

        @JvmStatic
        override fun setUtmCampaign(utmCampaign: String?) {
            IxmeRioCommon.setUtmCampaign(utmCampaign)
            if (utmCampaign == null) {
                queryParameters.remove("utm_campaign")
            } else {
                queryParameters["utm_campaign"] = utmCampaign
            }
        }

        @JvmStatic
        override fun setUtmContent(utmContent: String?) {
            IxmeRioCommon.setUtmContent(utmContent)
            if (utmContent == null) {
                queryParameters.remove("utm_content")
            } else {
                queryParameters["utm_content"] = utmContent
            }
        }

        /**
         * Copies only top-level keys, so nested objects and arrays stay as JSONObject and
         * JSONArray values. A null input gives null and an empty object gives an empty map.
         */
        private fun jsonToMap(json: JSONObject?): Map<String, Any?>? {
            return if (json == null) null else HashMap<String, Any?>().let {
                json.keys().forEach { key ->
                    it[key] = json[key]
                }
                return@let it
            }
        }

        @JvmStatic
        override fun sendEvent(
            context: Context,
            name: String,
            feature: IxmeRioLog.Feature,
            parameter: Map<String, Any?>?
        ) {
            // Uses the current ck entry, which is null before any campaign key has been stored.
            sendEvent(
                context,
                name,
                feature,
                getCampaignKey(),
                parameter
            )
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun sendCommandMessage(
            command: String?,
            payload: String?
        ) {
            val data = payload ?: ""
            // The parsed object is flattened by jsonToMap and passed to the map overload.
            sendCommandMessage(
                command,
                (
                        jsonToMap(
                            JSONObject(data)
                        ) ?: emptyMap()
                        )
            )
        }

        @JvmStatic
        override fun sendCommandMessage(command: String?, payload: Map<String, Any?>) {
            // Without an app context the command is dropped. Otherwise the LiveData value is set
            // on the main thread.
            if(getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }
            Handler(Looper.getMainLooper()).post {
                postSendCommandMessage(command, payload)
            }
        }

        @JvmStatic
        override fun sendEvent(
            context: Context,
            name: String,
            feature: IxmeRioLog.Feature,
            campaignKey: String?,
            parameter: Map<String, Any?>?
        ) {
            // Sends feature.text rather than the enum name. The same data goes to three handler
            // callbacks: a command named EVENT_LOG with the JSON form, log, and onEvent. With a
            // null handler none of them run and the call has no effect.
            val data = IxmeRioLog.Data(
                name, feature.text, campaignKey, parameter
            )

            handler?.onReceivedCommand(
                context,
                "EVENT_LOG",
                data.toJSONObject()
            )

            handler?.log(data)
            handler?.onEvent(context, data)
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setLoadingProgressColor(hexColor: String?) {
            // Null, empty and unparsable strings are ignored. For example, "#FF0000" parses to
            // 0xFFFF0000 and then clears the animation drawable like the Int overload.
            if (!hexColor.isNullOrEmpty()) {
                try {
                    setLoadingProgressColor(Color.parseColor(hexColor))
                } catch (ignore: Exception) {
                }
            }
        }

        /**
         * mute and unmute only forward to this listener, so with none set they do nothing.
         */
        fun setAudioMuteListener(ixmeRioAudioMuteListener: OnAudioMuteListener?) {
            onAudioMuteListener = ixmeRioAudioMuteListener
        }

        /**
         * showDialogFragment attaches this to each dialog it shows, so it has to be set before
         * that call to reach the dialog.
         */
        fun setCustomDialogDismissListener(listener: DialogInterface.OnDismissListener?) {
            onCustomDialogDismissListener = listener
        }

        @JvmStatic
        override fun setResizeMode(resizeMode: IxmeRioResizeMode) {
            setResizeModeInternal(resizeMode)
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setStatusBarTransparent(isEnabled: Boolean) {
            // Replaces the whole system bar data with fresh defaults whose statusBarColor is 0,
            // which isStatusBarTransparent reads as transparent.
            IxmeRioPlayerSystemBarColorData().apply {
                statusBarColor = 0
                setSystemBarColor(this)
            }
        }

        @JvmStatic
        override fun setSystemBarColor(data: IxmeRioPlayerSystemBarColorData) {
            setSystemBarColorData(data)
        }

        /**
         * 0 equals Color.TRANSPARENT, so any other stored color, opaque or not, gives false.
         */
        fun isStatusBarTransparent(): Boolean {
            return getSystemBarColorData().statusBarColor == 0
        }

        @JvmStatic
        override fun setHandler(handler: IxmeRioHandler) {
            // Replaces any handler, including the NoOpHandler that startPlayerActivity may have
            // installed.
            storeHandler(handler)
        }

        @JvmStatic
        override fun setLoadingProgressColor(@ColorInt colorInt: Int) {
            setProgressColor(colorInt)
            setAnimationImageDrawable(0)
        }

        @JvmStatic
        override fun setAutoCloseWhenAppDestroyed(isAutoClosed: Boolean) {
            isAutoCloseWhenAppDestroyed = isAutoClosed
        }

        @JvmStatic
        override fun setPlayerScreenCaptureEnabled(isEnabled: Boolean) {
            isPlayerScreenCaptureEnabled = isEnabled
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setKeepAspectOnTabletPortrait(isKeep: Boolean) {
            isKeepAspectOnTabletPortrait = isKeep
        }

        @JvmStatic
        override fun showPreviewPopup(
            activity: Activity,
            data: IxmeRioPreviewData
        ) {
            // No popup is shown while the player is the top activity or the host activity is
            // finishing.
            if (isRunningPlayer(activity)) return
            if (activity.isFinishing) return
            IxmeRioPreview.showPopup(activity, data)
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun showPreviewPopup(data: IxmeRioPreviewData) {
            // The activity is taken from the data itself, and neither a running player nor a
            // finishing activity is checked.
            val activity: Activity = data.getActivity() ?: return
            IxmeRioPreview.showPopup(activity, data)
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun showPreviewPopup(
            activity: Activity,
            accessKey: String,
            campaignKey: String,
            canTransition: Boolean,
            canVibrated: Boolean,
            useCloseButton: Boolean,
            position: IxmeRioPreviewPositionConfig
        ) {
            if(isRunningPlayer(activity)) {
                return
            }
            // Copies the loose arguments into a preview data object so that the same showPopup
            // path is used.
            val previewData = IxmeRioPreviewData(activity, accessKey, campaignKey).apply {
                this.canTransition = canTransition
                this.canVibrated = canVibrated
                this.useCloseButton = useCloseButton
                this.position = position
            }
            IxmeRioPreview.showPopup(activity, previewData)
        }

        /**
         * Prepares a one-shot scene transition for the next player start, which
         * startPlayerActivity consumes and clears. It is skipped below Android Q, on tablets, and
         * when no IxmeRioPreview is found.
         */
        @JvmStatic
        override fun setPreviewTransitionAnimation(activity: Activity, view: View?) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return
            }
            // The view may be the preview itself, or a container holding one under
            // IxmeRioIds.shareButton.
            val previewView: IxmeRioPreview = view?.let {
                it as? IxmeRioPreview ?: view.findViewById<View>(IxmeRioIds.shareButton)?.let { thisView ->
                    thisView as? IxmeRioPreview
                }
            } ?: return
            // Only portrait-shaped previews are animated into the player
            if(previewView.transitionView.width > previewView.transitionView.height) {
                return
            }
            // Tablets always open the player without the shared-element transition.
            if (activity.isTablet()) {
                return
            }
            // Stays stored until startPlayerActivity uses it for one launch. intentPlay ignores
            // it.
            setPreviewTransitionOptions(
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    previewView.transitionView,
                    previewView.transitionView.transitionName
                )
            )
            // If capturing the bitmap fails, the transition options stay set and only the bitmap
            // is missing.
            try {
                setTransitionBitmap(previewView.getCurrentBitmap())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Non-null means the next startPlayerActivity call launches with a scene transition.
         */
        fun getPreviewTransitionOptions(): ActivityOptionsCompat? {
            return activityOptionsCompatForPreviewTransitionAnimation
        }

        @JvmStatic
        override fun hidePreviewPopup() {
            IxmeRioPreview.hidePopup()
        }

        fun setShareListener(ixmeRioShareListener: OnShareListener?) {
            onShareListener = ixmeRioShareListener
        }

        @JvmStatic
        override fun setShareScheme(shareSchemeUrl: String?) {
            // Kept both in the map under shareUrl and in a field. A null value is stored under the
            // key, not removed, and goes into every later URL.
            queryParameters["shareUrl"] = shareSchemeUrl
            _shareSchemeUrl = shareSchemeUrl
        }

        @JvmStatic
        override fun showShareDialog(url: String) {
            // Without a share listener the request is only logged, with tag and text taken from
            // the app's string resources when a context exists.
            val listener = onShareListener
            if (listener == null) {
                getAppContext()?.let { context ->
                    val tag = context.getString(IxmeRioStrings.errorNetwork)
                    val message = context.getString(IxmeRioStrings.errorGeneric, "Not init")
                    Log.e(tag, message)
                }
                return
            }
            listener.onShare(url)
        }

        @JvmStatic
        override fun showShareDialog(intent: Intent) {
            val listener = onShareListener
            if (listener == null) {
                getAppContext()?.let { context ->
                    val tag = context.getString(IxmeRioStrings.errorNetwork)
                    val message = context.getString(IxmeRioStrings.errorGeneric, "Not init")
                    Log.e(tag, message)
                }
                return
            }
            listener.onShare(intent)
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun setAdId(adId: String?) {
            // Only the adId key is touched. buildIxmeRioUri writes the advertising id separately
            // under adIdentifier and gaId.
            if(adId == null) queryParameters.remove("adId") else queryParameters.apply {
                this["adId"] = adId
            }
        }

        /**
         * An empty value counts as unset, and buildIxmeRioUri then fills in the app's
         * versionName.
         */
        @JvmStatic
        override fun setAppVersion(appVersion: String) {
            queryParameters.apply {
                this[APP_VERSION] = appVersion
            }
        }

        /**
         * Building the URL also refreshes the map and drops _from and referrer. The result goes to
         * the running player through the change-user LiveData, on the main thread because callers
         * post this.
         */
        private fun postChangeUserEvent() {
            getChangeUserLiveData().setValue(
                IxmeRioPlayerChangeUser(
                    buildIxmeRioUri().toString()
                )
            )
        }

        /**
         * Same steps as postChangeUserEvent. It is used by the playWithSession path.
         */
        private fun postChangeUserEventFromPip() {
            getChangeUserLiveData().setValue(
                IxmeRioPlayerChangeUser(
                    buildIxmeRioUri().toString()
                )
            )
        }

        /**
         * Callers reach this only through a main-looper post, so setValue runs on the main thread.
         */
        private fun postCloseEvent() {
            getCloseLiveData().setValue(true)
        }

        private fun postSendCommandMessage(action: String?, eventParams: Map<String, Any?>) {
            getSendCommandMessageLiveData().setValue(IxmeRioPlayerSendCommandMessage(action, eventParams))
        }

        /**
         * The ak written here is replaced inside buildIxmeRioUri whenever IxmeRioCommon has an
         * access key.
         */
        private fun buildUrlWithKeys(accessKey: String, campaignKey: String): String {
            queryParameters["ak"] = accessKey
            queryParameters["ck"] = campaignKey
            return buildIxmeRioUri().toString()
        }

        /**
         * Returns the player URL without starting anything. The referrer, cut to 1024 characters,
         * is used for this one URL and then removed by the build.
         */
        fun buildUrlWithReferrer(accessKey: String, campaignKey: String, referrer: String?): String {
            referrer?.let {
                queryParameters["referrer"] = it.take(1024)
            }
            return buildUrlWithKeys(accessKey, campaignKey)
        }

        /**
         * Builds the player URL from the shared query map after refreshing it from IxmeRioCommon.
         * The map changes as a side effect: keys written here stay for later builds, while _from
         * and referrer are removed at the end, so each applies to one URL only.
         */
        private fun buildIxmeRioUri(): Uri {
            val usingLandingPage = usingLocalLanding
            // A non-empty endpoint wins. Null or empty falls back to the default that
            // BackendSetting.url returns.
            val baseUrl = endpoint
                ?.takeIf { it.isNotEmpty() }
                ?: BackendSetting.url("https://www.player-host.example/v1/sdk.html")

            // An IxmeRioCommon access key overrides any ak from setAccessKey or buildUrlWithKeys.
            // When it is null, the existing ak stays.
            IxmeRioCommon.getAccessKey()?.apply {
                queryParameters["ak"] = this
            }
            // Only non-null user fields are written, as strings. A user map of name "A", age 30
            // and tag null adds name=A and age=30 and leaves any earlier tag entry in place. With
            // no user, every IxmeRioCommonUser field name is removed.
            IxmeRioCommon.user?.let { user ->
                queryParameters.putAll(
                    user.toMap().filter { entry -> entry.value != null }.map {
                        Pair(it.key, it.value?.toString())
                    }.toMap()
                )
            } ?: run {
                IxmeRioCommonUser.getFieldNames().forEach {
                    queryParameters.remove(it)
                }
            }
            val userJWT = IxmeRioCommon.getAuth()?.userJWT
            // With no JWT, tk is still sent, with an empty value, rather than omitted.
            queryParameters["tk"] = if (userJWT.isNullOrEmpty()) "" else userJWT
            // One identifier fills two keys. When it is null, any entries from earlier builds
            // remain.
            IxmeRioCommon.getAdIdentifier()?.apply {
                queryParameters["adIdentifier"] = this
                queryParameters["gaId"] = this
            }
            // Written only when present. A null value leaves an older anonId or ceId entry
            // untouched.
            IxmeRioCommon.getAnonId()?.apply {
                queryParameters["anonId"] = this
            }
            IxmeRioCommon.getCeId()?.apply {
                queryParameters["ceId"] = this
            }

            // IxmeRioCommon values override entries from the setUtm* setters. A null value here
            // leaves any existing entry alone.
            IxmeRioCommon.getUtmSource()?.apply {
                queryParameters["utm_source"] = this
            }
            IxmeRioCommon.getUtmMedium()?.apply {
                queryParameters["utm_medium"] = this
            }
            IxmeRioCommon.getUtmCampaign()?.apply {
                queryParameters["utm_campaign"] = this
            }
            IxmeRioCommon.getUtmContent()?.apply {
                queryParameters["utm_content"] = this
            }

            // Fall back to the host app's version name when none was set
            if(queryParameters[APP_VERSION].isNullOrEmpty()) {
                try {
                    if (getAppContext() == null) {
                        Log.d(TAG, ERROR_NOT_INITIALIZED)
                    } else {
                        val packageName = getAppContext()?.packageName
                        if(packageName != null) {
                            val packageManager = getAppContext()?.packageManager
                            if (packageManager != null) {
                                // A missing package makes getPackageInfo throw. That is caught
                                // below and logged, and appVersion stays unset.
                                val pInfo = packageManager.getPackageInfo(packageName, 0)
                                queryParameters[APP_VERSION] = pInfo.versionName
                            }
                        }
                    }
                } catch (e: Exception) {
                    logException(e)
                }
            }

            // Defaults to sdk_direct unless putFromParameter ran before this build.
            if(!queryParameters.containsKey("_from")) {
                putFromParameter(IxmeRioAnalytics.From.SDK_DIRECT)
            }

            // Keys follow HashMap iteration order, so the order of parameters in the URL is not
            // fixed.
            val uriBuilder = Uri.parse(baseUrl).buildUpon()

            queryParameters.forEach {
                uriBuilder.appendQueryParameter(it.key, it.value)
            }

            // Appended outside the map, so removeParameter cannot drop it and it tracks
            // getSDKVersion.
            uriBuilder.appendQueryParameter("version", "1.6.2")

            // Done after appending, so this URL carries _from and referrer but the next build does
            // not.
            removeTransientParameters()

            return uriBuilder.build()
        }

        private fun getCampaignKey(): String? {
            return queryParameters["ck"]
        }

        /**
         * Every play path that actually starts the player ends here. The URL is built inside
         * createPlayerIntent, so its side effects on the map happen only when an app context
         * exists.
         */
        private fun startPlayerActivity(context: Context?, eSlSid: String?) {
            if(getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }

            // Installing a NoOpHandler lets the player's notify* callbacks pass their handler
            // checks even if the app never called setHandler.
            if(getHandler() == null) {
                storeHandler(NoOpHandler())
            }

            // Launches with a scene transition only when setPreviewTransitionAnimation prepared
            // one.
            if(getPreviewTransitionOptions() == null) {
                context?.apply {
                    startActivity(
                        createPlayerIntent(
                            this,
                            eSlSid
                        )
                    )
                }
            } else {
                context?.apply {
                    startActivity(
                        createPlayerIntent(this, eSlSid),
                        getPreviewTransitionOptions()?.toBundle()
                    )
                }
                // Cleared even when the context was null and nothing started, so the transition is
                // used at most once.
                setPreviewTransitionOptions(null)
            }
        }

        /**
         * Unlike playWithSession, this neither checks for a running player nor writes eSlSid, so
         * an eSlSid entry from an earlier play stays.
         */
        @Deprecated("Deprecated API")
        @JvmStatic
        override fun play(context: Context, campaignKey: String) {
            queryParameters["ck"] = campaignKey
            startPlayerActivity(
                context,
                IxmeRioCommon.getIxmerioSessionId()
            )
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun play(
            context: Context,
            campaignKey: String,
            keepWindowStateOnPlayExecuted: Boolean
        ) {
            if(getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }
            // With ck "A" and campaignKey "A" this is true. With no ck entry it is false.
            val isSameCampaign = queryParameters["ck"]?.run {
                this == campaignKey
            } ?: false
            // The same campaign already playing in PIP only gets its user refreshed
            if (isSuccessCampaignJoin && isRunningPlayer(getAppContext()) && isSameCampaign && keepWindowStateOnPlayExecuted && status == Status.PIP) {
                Handler(Looper.getMainLooper()).post {
                    postChangeUserEvent()
                }
            } else {
                // Continues through play(context, campaignKey), which sets ck and starts the
                // player.
                queryParameters["eSlSid"] = IxmeRioCommon.getIxmerioSessionId()
                play(
                    context,
                    campaignKey
                )
            }
        }

        /**
         * Delegates with the current IxmeRioCommon session id.
         */
        @JvmStatic
        override fun play(
            context: Context,
            data: IxmeRioPlayerData
        ) {
            playWithSession(
                context,
                data,
                IxmeRioCommon.getIxmerioSessionId()
            )
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun play(campaignKey: String){
            // Uses the app context to start the activity, since no caller context is given.
            queryParameters["ck"] = campaignKey
            startPlayerActivity(
                getAppContext(),
                IxmeRioCommon.getIxmerioSessionId()
            )
        }

        /**
         * appTasks lists only this app's tasks, and a match on the top of any of them counts. A
         * missing ActivityManager or any exception from the system service gives false.
         */
        private fun isTopActivityOf(
            context: Context,
            activityClassName: String
        ): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            return manager?.let { activityManager ->
                try {
                    activityManager.appTasks.any {
                        it.taskInfo?.topActivity?.className == activityClassName
                    }
                } catch (ignore: Exception) {
                    false
                }
            }?: false
        }

        /**
         * Sums activities across this app's tasks, treating a task whose single activity is the
         * player as 0. A player-only task plus a task with 2 activities gives 2 > 0, so true. The
         * player task alone gives 0, so false. A null context, no manager or an exception gives
         * false, which the lifecycle observer reads as no other activity being left.
         */
        internal fun hasNonPlayerActivities(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            return try {
                manager.appTasks.fold(0) { totalNumActivities, task ->
                    if (task.taskInfo == null) return@fold totalNumActivities

                    // Tasks with null taskInfo were skipped above and add nothing to the total.
                    val topActivity = task.taskInfo.topActivity
                    val numActivities = when {
                        task.taskInfo.numActivities == 1 &&
                                topActivity != null &&
                                topActivity.className == IxmeRioPlayerActivity::class.java.name -> {
                            // If the task has only one activity and it's IxmeRioPlayerActivity, exclude it
                            0
                        }

                        else -> {
                            // Otherwise, count all activities
                            task.taskInfo.numActivities
                        }
                    }

                    totalNumActivities + numActivities
                } > 0
            } catch (ignore: Exception) {
                false
            }
        }

        /**
         * Returns the status LiveData to its starting value of not PIP with no lifecycle, and
         * drops the fragment manager that dialogs need.
         */
        fun resetPlayerState() {
            setPlayerFragmentManager(null)
            _playerStatusLiveData.value = IxmeRioPlayerStatus(false, null)
        }

        /**
         * The close is delivered to the player through the close LiveData, set on the main thread.
         */
        @JvmStatic
        override fun close() {
            if(getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }
            Handler(Looper.getMainLooper()).post {
                postCloseEvent()
            }
        }

        @Deprecated("Deprecated API")
        @JvmStatic
        override fun fullSize() {
            // Outside PIP this does nothing. In PIP it starts the player activity again with the
            // app context.
            if(status == Status.PIP) {
                startPlayerActivity(
                    getAppContext(),
                    IxmeRioCommon.getIxmerioSessionId()
                )
            }
        }

        @JvmStatic
        override fun startPictureInPicture() {
            // Both PIP calls post to the main thread. Start sets the PIP LiveData, and stop sets
            // the full-mode LiveData.
            if(getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }
            Handler(Looper.getMainLooper()).post {
                postStartPip()
            }
        }

        @JvmStatic
        override fun stopPictureInPicture() {
            if(getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }
            Handler(Looper.getMainLooper()).post {
                postStopPip()
            }
        }

        @JvmStatic
        override fun mute() {
            onAudioMuteListener?.onMute()
        }

        @JvmStatic
        override fun unmute() {
            onAudioMuteListener?.onUnmute()
        }

        @JvmStatic
        override fun setPIPRatio(pipRatio: IxmeRioPIPRatio) {
            IxmeRio.pipRatio = pipRatio
        }

        fun setPlayerFragmentManager(fragmentManager: FragmentManager?) {
            playerFragmentManager = fragmentManager
        }

        @JvmStatic
        override fun removeParameter(key: String) {
            // Keys that buildIxmeRioUri refreshes from IxmeRioCommon come back at the next build.
            queryParameters.remove(key)
        }

        @JvmStatic
        override fun showDialogFragment() {
            // Shows again the dialog of the last fragment passed in, for example after
            // hideDialogFragment. It does nothing once closeDialogFragment has cleared the
            // reference.
            customerDialogFragment?.let {
                try {
                    it.dialog?.show()
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }

        @JvmStatic
        override fun showDialogFragment(dialogFragment: DialogFragment?) {
            // Needs the player's fragment manager, which is null until setPlayerFragmentManager
            // receives one and again after resetPlayerState.
            if(getFragmentManagerState() == null || dialogFragment == null) {
                return
            }
            // Only one custom dialog is kept, so the previous one is dismissed first.
            closeDialogFragment()
            customerDialogFragment = dialogFragment
            dialogFragment.show(getFragmentManagerState() ?: return, "IxmeRio")
            // Runs the show transaction now so that dialogFragment.dialog exists when the dismiss
            // listener is attached below.
            getFragmentManagerState()?.executePendingTransactions()
            dialogFragment.dialog?.apply {
                setOnDismissListener(onCustomDialogDismissListener)
            }
        }

        @JvmStatic
        override fun hideDialogFragment() {
            customerDialogFragment?.let {
                try {
                    it.dialog?.hide()
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }

        @JvmStatic
        override fun closeDialogFragment() {
            customerDialogFragment?.let {
                try {
                    // The reference is cleared only if the dismissal succeeds. If it throws, the
                    // old fragment stays stored.
                    customerDialogFragment?.dismissAllowingStateLoss()
                    customerDialogFragment = null
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }

        fun logInternal(type: String, message: String) {
            logDebug("IxmeRio Log internal type : $type message : $message")
        }

        /**
         * Both onError overloads are called. The string one gets the code as text and an empty
         * message when the error has none.
         */
        fun notifyError(context: Context, error: IxmeRioCommonError) {
            if (getHandler() == null) {
                Log.d(TAG, ERROR_HANDLER_WAS_NOT_SET)
                return
            }
            getHandler()?.onError(context, error.code.toString(), error.message ?: "")
            getHandler()?.onError(context, error)
            logInternal("IxmeRioLogType.CALLBACK", "onError >> $error")
        }

        fun notifyPlayerStatusChanged(isPIP: Boolean, playerLifecycle: PlayerLifecycle) {
            if (getHandler() == null) {
                Log.d(TAG, ERROR_HANDLER_WAS_NOT_SET)
                return
            }
            // The LiveData changes only when a handler is set, so without one, observers keep the
            // old status.
            _playerStatusLiveData.value = IxmeRioPlayerStatus(isPIP, playerLifecycle)

            getHandler()?.onChangedPlayerStatus(isPIP, playerLifecycle)
            logInternal("IxmeRioLogType.CALLBACK", "onChangedPlayerStatus >> isPipMode=${isPIP}, playerLifecycle=${playerLifecycle.name}")
        }

        fun handleNavigationCallback(context: Context, url: String) {
            if (getHandler() == null) {
                Log.d(TAG, ERROR_HANDLER_WAS_NOT_SET)
                return
            }
            getHandler()?.handleNavigation(context, url)
            logInternal("IxmeRioLogType.CALLBACK", "handleNavigation >> url=$url")
        }

        /**
         * The payload reaches the handler twice, once as a JSONObject and once as its string form,
         * with the same callback.
         */
        fun notifyCustomAction(context: Context, id: String, type: String, payload: JSONObject, callback: IxmeRioHandlerCallback) {
            if (getHandler() == null) {
                Log.d(TAG, ERROR_HANDLER_WAS_NOT_SET)
                return
            }
            getHandler()?.handleCustomAction(context, id, type, payload, callback)
            getHandler()?.handleCustomAction(context, id, type, payload.toString(), callback)
            logInternal("IxmeRioLogType.CALLBACK", "handleCustomAction >> id=${id}, type=${type}, payload=${payload}")
        }

        fun notifyDownloadCoupon(
            context: Context,
            couponId: String,
            callback: IxmeRioHandlerCallback
        ) {
            if (getHandler() == null) {
                Log.d(TAG, ERROR_HANDLER_WAS_NOT_SET)
                return
            }
            getHandler()?.handleDownloadCoupon(context, couponId, callback)
            logInternal("IxmeRioLogType.CALLBACK", "handleDownloadCoupon >> couponId=$couponId")
        }

        private fun postStartPip() {
            getPipModeLiveData().setValue(true)
        }

        private fun postStopPip() {
            getFullModeLiveData().setValue(true)
        }

        /**
         * Null whenever IxmeRioCommon holds no context. Every "not initialized" check relies on
         * this.
         */
        internal fun getAppContext(): Context? {
            return IxmeRioCommon.atomicContext.get()
        }

        /**
         * Every call builds a URL and so carries all of buildIxmeRioUri's side effects on the map.
         */
        private fun createPlayerIntent(
            context: Context,
            eSlSid: String?
        ): Intent {
            return IxmeRioPlayerActivity.createIntent(
                context,
                buildIxmeRioUri().toString(),
                eSlSid
            )
        }

        /**
         * These two keys describe a single launch, so they must not leak into later URLs.
         */
        private fun removeTransientParameters() {
            queryParameters.remove("_from")
            queryParameters.remove("referrer")
        }

        fun playWithSession(
            context: Context,
            data: IxmeRioPlayerData,
            ixmerioSessionId: String
        ) {
            // The referrer is written before the same-campaign check. On the PIP path it is
            // consumed by the URL that postChangeUserEventFromPip builds.
            if(getAppContext() == null) {
                Log.d(TAG, ERROR_NOT_INITIALIZED)
                return
            }
            val isSameCampaign = queryParameters["ck"]?.run {
                this == data.campaignKey
            }?: false
            data.referrer?.let {
                queryParameters["referrer"] = it.take(1024)
            }
            if (isSuccessCampaignJoin && isRunningPlayer(getAppContext()) && isSameCampaign) {
                // The same campaign already playing in PIP only gets its user refreshed
                if(data.keepWindowStateOnPlayExecuted && status == Status.PIP) {
                    Handler(Looper.getMainLooper()).post {
                        postChangeUserEventFromPip()
                    }
                    return
                }
                // ck already equals data.campaignKey here, because isSameCampaign holds.
                queryParameters["ck"] = getCampaignKey()
            } else {
                queryParameters["ck"] = data.campaignKey
            }
            // Every launch from this path carries the given session id in the URL and in the
            // intent.
            queryParameters["eSlSid"] = ixmerioSessionId

            startPlayerActivity(
                context,
                ixmerioSessionId
            )
        }

        fun getAudioFocusListener(): OnAudioFocusListener? {
            return onAudioFocusListener
        }

        fun getProgressColor(): Int {
            return progressColor
        }

        fun getAnimationImageDrawable(): Int {
            return animationImageDrawable
        }

        fun setTransitionBitmap(transitionBitmap: Bitmap?) {
            IxmeRio.transitionBitmap = transitionBitmap
        }

        fun getTransitionBitmap(): Bitmap? {
            return transitionBitmap
        }

        fun setPreviewTransitionOptions(optionsCompat: ActivityOptionsCompat?) {
            activityOptionsCompatForPreviewTransitionAnimation = optionsCompat
        }

        fun getFragmentManagerState(): FragmentManager? {
            return playerFragmentManager
        }

        /**
         * Returns the live map, not a copy. Changes made by callers go into every later URL.
         */
        fun getQueryParameters(): MutableMap<String, String?> {
            return queryParameters
        }

        /**
         * Null is accepted. startPlayerActivity then installs a NoOpHandler at the next launch.
         */
        fun storeHandler(handler: IxmeRioHandler?) {
            IxmeRio.handler = handler
        }

        fun getHandler(): IxmeRioHandler? {
            return handler
        }

        /**
         * The enum name is lower-cased, so From.SDK_DIRECT becomes sdk_direct. It applies only to
         * the next URL build.
         */
        fun putFromParameter(from: IxmeRioAnalytics.From) {
            queryParameters["_from"] =
                from.name.lowercase(Locale.getDefault())
        }

        /**
         * A second call is ignored while an observer is held. If the app context is not an
         * Application, the observer is created but never registered, and the guard still blocks
         * later attempts until unregisterLifecycleCallbacks runs.
         */
        fun registerLifecycleCallbacks() {
            if(activityLifecycleCallbacks != null) {
                return
            }
            activityLifecycleCallbacks = ActivityLifecycleObserver()
            (getAppContext() as? Application)?.apply {
                registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            }
        }

        /**
         * Clears the field even when no Application context was available for the unregister call.
         */
        fun unregisterLifecycleCallbacks() {
            (getAppContext() as? Application)?.apply {
                unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            }
            activityLifecycleCallbacks = null
        }

        fun setStatus(status: Status) {
            IxmeRio.status = status
        }

        fun getSystemBarColorData(): IxmeRioPlayerSystemBarColorData {
            return systemBarColorData
        }

        fun setSystemBarColorData(data: IxmeRioPlayerSystemBarColorData) {
            systemBarColorData = data
        }

        /**
         * Read by both play paths. Only together with a running player and a matching campaign key
         * does play skip a restart.
         */
        fun setSuccessCampaignJoin(isJoined: Boolean) {
            isSuccessCampaignJoin = isJoined
        }

        fun getShareSchemeUrl(): String? {
            return _shareSchemeUrl
        }

        fun getCloseLiveData(): IxmeRioStaticLiveData<Boolean> {
            return closeLiveData
        }

        fun getChangeUserLiveData(): IxmeRioStaticLiveData<IxmeRioPlayerChangeUser> {
            return changeUserLiveData
        }

        fun getSendCommandMessageLiveData(): IxmeRioStaticLiveData<IxmeRioPlayerSendCommandMessage> {
            return sendCommandMessageLiveData
        }

        fun getFullModeLiveData(): IxmeRioStaticLiveData<Boolean> {
            return setFullModeLiveData
        }

        fun getPipModeLiveData(): IxmeRioStaticLiveData<Boolean> {
            return setPIPModeLiveData
        }

        fun setProgressColor(progressColor: Int) {
            IxmeRio.progressColor = progressColor
        }

        fun setAnimationImageDrawable(animationImageDrawable: Int) {
            IxmeRio.animationImageDrawable = animationImageDrawable
        }

        fun setResizeModeInternal(ixmeRioResizeMode: IxmeRioResizeMode) {
            resizeMode = ixmeRioResizeMode
        }

        fun getResizeMode(): IxmeRioResizeMode {
            return resizeMode
        }

        private var _shareSchemeUrl: String? = null
        private var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
        private var activityOptionsCompatForPreviewTransitionAnimation: ActivityOptionsCompat? = null
        private var animationImageDrawable = 0
        private var customerDialogFragment: DialogFragment? = null
        private var endpoint: String? = null
        private var handler: IxmeRioHandler? = null
        private var isEnterPipModeOnBackPressed: Boolean = false
        private var isKeepPlayVideoOnHeadphoneUnplugged: Boolean = false
        private var isMuteVideoOnHeadphoneUnplugged: Boolean = false
        private var isMuteWhenPlayStart = false
        /**
         * Stays false until setSuccessCampaignJoin(true), so until then every play starts the
         * player activity.
         */
        private var isSuccessCampaignJoin: Boolean = false
        private var isVisibleStatusBar = false
        private var notSupportPipMessage: String? = null
        private var onAudioFocusListener: OnAudioFocusListener? = null
        private var onAudioMuteListener: OnAudioMuteListener? = null
        private var onCustomDialogDismissListener: DialogInterface.OnDismissListener? = null
        private var onShareListener: OnShareListener? = null
        private var playerFragmentManager: FragmentManager? = null
        private var progressColor = 0
        private var transitionBitmap: Bitmap? = null
        /**
         * Only setStatus changes this, and play and fullSize compare it against PIP.
         */
        private var status = Status.None
        private val _playerStatusLiveData: MutableLiveData<IxmeRioPlayerStatus> = MutableLiveData(
            IxmeRioPlayerStatus(false, null))
        /**
         * The one map that setters and play calls write and buildIxmeRioUri reads. Entries stay
         * across plays unless a setter or a build removes them.
         */
        private var queryParameters: MutableMap<String, String?> = HashMap()
        private val closeLiveData = IxmeRioStaticLiveData<Boolean>()
        private val sendCommandMessageLiveData = IxmeRioStaticLiveData<IxmeRioPlayerSendCommandMessage>()
        private val setPIPModeLiveData = IxmeRioStaticLiveData<Boolean>()
        private val setFullModeLiveData = IxmeRioStaticLiveData<Boolean>()
        private val changeUserLiveData = IxmeRioStaticLiveData<IxmeRioPlayerChangeUser>()
        /**
         * Default window ratio until setPIPRatio changes it.
         */
        private var pipRatio: IxmeRioPIPRatio = IxmeRioPIPRatio.RATIO_9X16
        private var actionTypeOnHandleNavigation = ActionType.PIP
        private var isKeepAspectOnTabletPortrait: Boolean = true
        private var isMixAudio = true
        private var isAutoResumeVideoOnCallEnded: Boolean = true
        private var systemBarColorData = IxmeRioPlayerSystemBarColorData()
        /**
         * Internal so that ActivityLifecycleObserver can read the flag directly.
         */
        internal var isAutoCloseWhenAppDestroyed = true
        private var usingLocalLanding: Boolean = true
        private var isPlayerScreenCaptureEnabled: Boolean = "product" != "partner"
        private var resizeMode: IxmeRioResizeMode = IxmeRioResizeMode.CENTER_CROP
        private var isEnabledPictureInPictureMode: Boolean = true
    }
}
