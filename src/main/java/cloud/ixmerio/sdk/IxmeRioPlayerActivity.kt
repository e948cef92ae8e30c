/*
 * Hosts the full-screen video player: a page in the overlay WebView (webView) drives the native
 * video view (playerView) beneath it through the view model and the IxmeRioPlayerListener
 * operations this activity implements. onCreate registers audio-route broadcasts and a
 * system-settings volume observer, connects SDK listeners and LiveData, configures the WebView,
 * and loads a page URL built from the intent plus device query parameters. The page URL's ak and
 * ck parameters identify the campaign. When they change, restartPlayer releases the player and
 * rebuilds it with the view model's buffering settings. isPipMode, savedLayoutParams and the
 * configuration callbacks share the picture-in-picture, orientation and system-bar state.
 * onDestroy removes the observers, receivers and SDK listeners that onCreate attached.
 */
package cloud.ixmerio.sdk

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.util.Rational
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cloud.ixmerio.sdk.common.PlaybackConfig
import cloud.ixmerio.sdk.common.IxmeRioBaseActivity
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.common.IxmeRioResizeMode
import cloud.ixmerio.sdk.common.chat.IxmeRioChatInputDialog
import cloud.ixmerio.sdk.common.extension.debounce
import cloud.ixmerio.sdk.common.extension.dpToPx
import cloud.ixmerio.sdk.common.extension.enableImmersiveMode
import cloud.ixmerio.sdk.common.extension.getDisplayRotation
import cloud.ixmerio.sdk.common.extension.getNavigationBarHeight
import cloud.ixmerio.sdk.common.extension.getStatusBarHeight
import cloud.ixmerio.sdk.common.extension.hideStatusBar
import cloud.ixmerio.sdk.common.extension.hideSystemBars
import cloud.ixmerio.sdk.common.extension.isTabletDevice
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logError
import cloud.ixmerio.sdk.common.extension.makeStatusBarTransparent
import cloud.ixmerio.sdk.common.extension.observeEvent
import cloud.ixmerio.sdk.common.extension.pxToDp
import cloud.ixmerio.sdk.common.extension.shareUrl
import cloud.ixmerio.sdk.common.extension.shouldLockPortrait
import cloud.ixmerio.sdk.common.extension.showSystemBars
import cloud.ixmerio.sdk.common.extension.throttleFirst
import cloud.ixmerio.sdk.common.extension.toPlaybackUrl
import cloud.ixmerio.sdk.common.utils.IxmeRioNetworkChecker
import cloud.ixmerio.sdk.common.utils.IxmeRioNetworkType
import cloud.ixmerio.sdk.common.utils.VolumeChangeObserver
import cloud.ixmerio.sdk.common.view.IxmeRioCommonProgressBar
import cloud.ixmerio.sdk.common.webview.IxmeRioWebViewClient
import cloud.ixmerio.sdk.exoplayer.IxmeRioExoPlayer
import cloud.ixmerio.sdk.extension.getMccMnc
import cloud.ixmerio.sdk.extension.showConfirmDialog
import cloud.ixmerio.sdk.extension.showMessage
import cloud.ixmerio.sdk.network.IxmeRioEvent
import cloud.ixmerio.sdk.network.IxmeRioPlayerServiceImpl
import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveOrientation
import cloud.ixmerio.sdk.network.response.IxmeRioPlayerLiveResponse
import cloud.ixmerio.sdk.ui.IxmeRioPlayerWebView
import cloud.ixmerio.sdk.ui.IxmeRioWebViewPosterImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements IxmeRioPlayerListener. The overrides further down are the player, layout, orientation
 * and PiP operations behind that interface, and they work on the same views and flags as the
 * lifecycle callbacks.
 */
class IxmeRioPlayerActivity : IxmeRioBaseActivity(), IxmeRioPlayerListener {

    /**
     * Resolved on first access. If the system service is missing or has another type, that first
     * access throws NullPointerException instead of yielding null, so callers never need a null
     * check.
     */
    private val telephonyManagerHolder by lazy {
        getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: throw NullPointerException("null cannot be cast to non-null type android.telephony.TelephonyManager")
    }

    private val appOpsManagerHolder by lazy {
        getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
            ?: throw NullPointerException("null cannot be cast to non-null type android.app.AppOpsManager")
    }

    private val activityManagerHolder by lazy {
        getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
    }

    /**
     * The first call to each accessor resolves the lazy holder, and later calls return the same
     * manager instance.
     */
    private fun getTelephonyManager(): TelephonyManager = telephonyManagerHolder
    private fun getAppOpsManager(): AppOpsManager = appOpsManagerHolder
    private fun getActivityManager(): ActivityManager = activityManagerHolder

    /**
     * Each view is looked up on first use. Touching one before setContentView in onCreate, or with
     * a layout that lacks the id, makes the !! assertion throw.
     */
    private val webView: IxmeRioPlayerWebView by lazy { findViewById<IxmeRioPlayerWebView>(R.id.webView)!! }
    private val backgroundWebView: IxmeRioWebViewPosterImageView by lazy { findViewById<IxmeRioWebViewPosterImageView>(R.id.backgroundWebView)!! }
    private val transitionImageView: ImageView by lazy { findViewById<ImageView>(R.id.transitionImageView)!! }
    private val playerView: IxmeRioExoPlayer by lazy { findViewById<IxmeRioExoPlayer>(R.id.playerView)!! }
    private val progressBar: IxmeRioCommonProgressBar by lazy { findViewById<IxmeRioCommonProgressBar>(R.id.progressBar)!! }
    private val imageProgress: ImageView by lazy { findViewById<ImageView>(R.id.imageProgress)!! }
    private val errorImageView: ImageView by lazy { findViewById<ImageView>(R.id.errorImageView)!! }

    /**
     * Built on first access. Constructing it reads webView, so the first access must come after
     * setContentView.
     */
    internal val viewModel: IxmeRioPlayerViewModel by lazy {
        IxmeRioPlayerViewModel(
            this@IxmeRioPlayerActivity,
            this@IxmeRioPlayerActivity,
            this@IxmeRioPlayerActivity.webView,
            IxmeRioPlayerServiceImpl()
        )
    }

    /**
     * Taken from the launch intent when createIntent supplied an id, otherwise generated by
     * IxmeRioCommon. Once read, it stays fixed for this instance, even after onNewIntent swaps the
     * intent.
     */
    private val ixmerioSessionId: String by lazy {
        intent.getStringExtra("extra_ixmerio_session_id") ?: IxmeRioCommon.makeIxmerioSessionId()
    }
    /**
     * Kept so that onDestroy can unregister the same observer instance that onCreate registered
     * with the content resolver.
     */
    private var settingsObserver: VolumeChangeObserver? = null
    /**
     * Acts only on a non-null value. It clears the LiveData back to null before closing, so the
     * same request does not replay to a later observer, and the guard above ignores the null it
     * writes itself.
     */
    private val closeObserver = Observer<Boolean?> { isNeedClose ->
        if (isNeedClose == null) return@Observer
        IxmeRio.getCloseLiveData().value = null
        close()
    }
    /**
     * Clears the request first, then edits the current intent in place. The page loader is
     * switched off and extra_web_url is replaced by the new user's URL before loadWebUrlFromIntent
     * rebuilds and loads it.
     */
    private val changeUserObserver = Observer<IxmeRioPlayerChangeUser?> { changeUser ->
        if (changeUser == null) return@Observer
        IxmeRio.getChangeUserLiveData().value = null
        val changedIntent = intent.apply {
            putExtra("webViewProgress", false)
            putExtra("extra_web_url", changeUser.url)
        }
        setIntent(changedIntent)
        loadWebUrlFromIntent(intent)
    }
    /**
     * Passed through throttleFirst with a 500 ms window, so a burst of PiP-exit callbacks does not
     * reset the orientation each time. The orientation itself is set from a coroutine on the
     * lifecycle scope.
     */
    private val orientationTask: (Unit) -> Unit = throttleFirst(500L, lifecycleScope) { _: Unit ->
        lifecycleScope.launch {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     *  Flags that keep a share sheet / share dialog from being opened again while one is pending
     */
    private val shareSheetPending = AtomicBoolean(false)
    /**
     * Shared by showShareCustomDialog and showShareUrlDialog, so an intent share and a URL share
     * cannot overlap. onUserLeaveHint also reads it.
     */
    private val shareCustomPending = AtomicBoolean(false)
    /**
     * Created the first time it is shown or dismissed, with the default hint and send text from
     * resources. setChatInputOptions can overwrite them later. Dismissing it from hideChatInput or
     * onConfigurationChanged also creates it if it was never shown.
     */
    private val chatInputDialog by lazy {
        IxmeRioChatInputDialog(this@IxmeRioPlayerActivity, IxmeRioPlayerChatInputListener(this@IxmeRioPlayerActivity)).apply {
            setHint(getString(R.string.ixmerio_player_hint_chat_input))
            setSendButtonText(getString(R.string.ixmerio_player_send))
        }
    }

    /**
     * Lets the playerView fade-in in prepareVideo run once per activity instance. Later
     * prepareVideo calls prepare without animating.
     */
    private val videoAnimationStarted = AtomicBoolean(false)
    /**
     * Same lazy pattern as the other system services. The first access throws if the Bluetooth
     * service is unavailable.
     */
    private val bluetoothManagerHolder by lazy {
        getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            ?: throw NullPointerException("null cannot be cast to non-null type android.bluetooth.BluetoothManager")
    }
    private fun getBluetoothManager(): BluetoothManager = bluetoothManagerHolder

    /**
     * Routes audio-route and phone-state broadcasts to the view model. registerAudioReceivers
     * registers it in onCreate, and onDestroy unregisters it.
     */
    private val audioStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logDebug("onReceive() : action = ${intent?.action}")
            if (intent == null) return
            when (intent.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // Wired-headset changes are forwarded only while the view model reports that
                    // mute is applied. Otherwise the broadcast is dropped.
                    if (viewModel.isMuteApplied()) {
                        viewModel.onWiredHeadsetChanged(this@IxmeRioPlayerActivity, intent)
                    }
                }

                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    // The view model is notified unless both the headset and the A2DP profile are
                    // in a transitional state (connecting or disconnecting). For example, a
                    // disconnected headset profile alone is enough to pass, whatever A2DP is
                    // doing.
                    val bluetoothAdapter = getBluetoothManager().adapter
                    if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED ||
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED ||
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED ||
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_DISCONNECTED
                    ) {
                        viewModel.onBluetoothStateChanged(this@IxmeRioPlayerActivity, intent)
                    }
                }

                // The first phone-state broadcast attaches a CallStateListener for call-state
                // changes. Later broadcasts keep that listener, and onDestroy detaches it with
                // LISTEN_NONE.
                TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                    if (callStateListener == null) {
                        callStateListener = CallStateListener(this@IxmeRioPlayerActivity).also {
                            getTelephonyManager().listen(it, PhoneStateListener.LISTEN_CALL_STATE)
                        }
                    }
                }

                // Sent by the platform when audio is about to move back to the speaker, for
                // example when headphones are pulled out.
                AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
                    viewModel.onHeadphoneUnplugged(this@IxmeRioPlayerActivity)
                }
            }
        }
    }

    /**
     * Invoked through debouncedAudioGain. It does nothing while the view model holds no live URL,
     * so volume changes before a stream is known have no effect.
     */
    private val audioGainCallback: (Unit) -> Unit = {
        if (!viewModel.isLiveUrlEmpty()) {
            viewModel.onAudioGain(this)
            gainAudio()
        }
    }

    private val videoUnmutedCallback: (Unit) -> Unit = {
        if (!viewModel.isLiveUrlEmpty()) {
            webView.setVideoMute(false)
            setMuted(false)
        }
    }

    /**
     * Mutes the page and the player only once the music stream volume has actually reached 0. A
     * volume drop that leaves some sound changes nothing.
     */
    private val videoMutedCallback: (Unit) -> Unit = {
        if (!viewModel.isLiveUrlEmpty()) {
            val audio = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audio != null && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                webView.setVideoMute(true)
                setMuted(true)
            }
        }
    }

    /**
     * Each callback is debounced by 300 ms on the lifecycle scope, so a burst of settings changes,
     * such as holding a volume key, ends in one call after the changes stop.
     */
    private val debouncedAudioGain = debounce(300L, lifecycleScope, audioGainCallback)
    private val debouncedVideoUnmuted = debounce(300L, lifecycleScope, videoUnmutedCallback)
    private val debouncedVideoMuted = debounce(300L, lifecycleScope, videoMutedCallback)

    /**
     * Created lazily by audioStateReceiver and detached in onDestroy. It stays null if no
     * phone-state broadcast arrived.
     */
    private var callStateListener: PhoneStateListener? = null

    /**
     * Replaced by setLandscapeMode, enabled again in onResume when the sensor can detect
     * orientation, and disabled in onPause.
     */
    private var orientationListener: OrientationEventListener? = null

    /**
     * Mirrors the PiP window state. onPictureInPictureModeChanged sets it only while the activity
     * is at least STARTED. It is saved under extra_is_pip_mode and read back in onCreate and
     * onRestoreInstanceState. Several layout and share paths skip work while it is true.
     */
    private var isPipMode = false
    /**
     * Null until applyMuteState first runs. After that, getMuteState returns this value instead of
     * reading the device volume.
     */
    private var muteCache: Boolean? = null
    /**
     * The last frame requested by setVideoPosition. It is restored when a wide video leaves PiP
     * and cleared by resetVideoPosition.
     */
    private var savedLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Set near the end of onCreate. While it is still 0, isStartupDelayElapsed reports true.
     */
    private var startTimeMillis = 0L

    // Duration update state
    private var durationCheckJob: Job? = null
    /**
     * Set by onStop only when it cancels a running duration job, so onStart restarts reporting
     * only for a player that was reporting before.
     */
    private var durationCheckPending = false

    // Loading animation
    private var loadingAnimation: AnimationDrawable? = null

    // Last position requested through setVideoPosition
    private var videoPositionX = 0
    private var videoPositionY = 0

    /**
     * Checks the picture-in-picture app-op that the user can switch off per app in system
     * settings, rather than device support. Below API 26 it returns false. API 29 and later use
     * unsafeCheckOpNoThrow, and API 26–28 use the deprecated checkOpNoThrow, both for this app's
     * uid and package.
     */
    private fun isPictureInPictureAllowed(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.O) return false
        val appOps = getAppOpsManager()
        val mode = if (sdk >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(
                "android:picture_in_picture",
                Process.myUid(),
                packageName
            )
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(
                "android:picture_in_picture",
                Process.myUid(),
                packageName
            )
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * On API 26+ with the op allowed, hides the page and hands the PiP ratio to the view model.
     * With the op denied, a confirm dialog offers to open the system PiP settings for this
     * package.
     */
    private fun enterPipMode(showClientApp: Boolean = true) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isPictureInPictureAllowed()) {
                hideWebView()
                updatePipAspectRatio()
                // onUserLeaveHint passes false because the user is already leaving, so the host
                // task is brought forward only for explicit PiP requests such as a swipe or a page
                // command.
                if (showClientApp) bringAppToFront()
            } else {
                logDebug("Picture-in-Picture not allowed.")
                showConfirmDialog(
                    getString(R.string.ixmerio_pip_not_allowed),
                    {
                        startActivity(
                            Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS").apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                data = Uri.fromParts("package", packageName, null)
                            }
                        )
                        // The settings screen has already been started at this point, so a failure
                        // while loading the app label or showing the toast is only logged.
                        try {
                            Toast.makeText(
                                /* context = */this,
                                /* text = */getString(
                                    R.string.ixmerio_pip_settings_guide,
                                    applicationInfo.loadLabel(packageManager).toString()
                                ),
                                /* duration = */Toast.LENGTH_SHORT
                            ).show()
                        } catch (error: Exception) {
                            logError(error)
                        }
                    }
                )
            }
        } else {
            // OS 버전이 8.0 미만인 경우 알림 표시, 메시지가 없으면 pip 모드 미지원 에러 전달
            IxmeRio.getUiMessage(IxmeRio.UiMessageType.NOT_SUPPORT_PIP)?.let { sdkErrorMessageString ->
                showMessage(this, sdkErrorMessageString)
            } ?: run {
                IxmeRio.notifyError(this, IxmeRioCommonError(IxmeRioCommonErrorData.UNSUPPORTED_OS_PIP_MODE))
            }
        }
    }

    /**
     * Used by the swipe-down gesture: a wide video in landscape first goes back to portrait with
     * the system bars shown, instead of entering PiP.
     */
    private fun returnToPortraitMode() {
        applyOrientation(Orientation.PORTRAIT)
        showSystemBars(this)
    }

    /**
     * text is the string that setScreenOrientation compares against. UNKNOWN's null falls to the
     * portrait branch there.
     */
    private enum class Orientation(val text: String?) {
        LANDSCAPE(text = "LANDSCAPE"),
        PORTRAIT(text = "PORTRAIT"),
        UNKNOWN(text = null)
    }

    private fun applyOrientation(orientation: Orientation) {
        setScreenOrientation(orientation.text)
    }

    private fun isTablet(): Boolean = isTabletDevice(this)

    /**
     * Maps the configured ratio to a numerator and denominator, flipping to landscape when the
     * video is wider. For example, RATIO_2X3 with a wide video gives 3:2. Any ratio not listed
     * gives 16:9 or 9:16.
     */
    private fun updatePipAspectRatio() {
        if (!isPictureInPictureAllowed()) return
        val isFull = viewModel.isVideoWider()
        val pipRatio = IxmeRio.getPIPRatio()
        val (num, den) = when (pipRatio) {
            IxmeRioPIPRatio.RATIO_1X1 -> 1 to 1
            IxmeRioPIPRatio.RATIO_1X2 -> if (isFull) 2 to 1 else 1 to 2
            IxmeRioPIPRatio.RATIO_2X3 -> if (isFull) 3 to 2 else 2 to 3
            IxmeRioPIPRatio.RATIO_3X4 -> if (isFull) 4 to 3 else 3 to 4
            else -> if (isFull) 16 to 9 else 9 to 16
        }
        // The third argument is true only when the activity is not already in PiP.
        viewModel.setLayoutSize(num, den, !isPipMode)
    }

    /**
     * Each of the three stacked views gets its own ConstraintLayout.LayoutParams copied from
     * params, so they share one size without sharing one params object.
     */
    private fun applyLayoutParams(params: ViewGroup.LayoutParams) {
        playerView.layoutParams = ConstraintLayout.LayoutParams(params)
        backgroundWebView.layoutParams = ConstraintLayout.LayoutParams(params)
        errorImageView.layoutParams = ConstraintLayout.LayoutParams(params)
    }

    /**
     * Moves the video, poster and error image together so the poster and error image stay aligned
     * over the video frame.
     */
    private fun setViewPosition(x: Float, y: Float) {
        playerView.x = x
        playerView.y = y
        backgroundWebView.x = x
        backgroundWebView.y = y
        errorImageView.x = x
        errorImageView.y = y
    }

    /**
     * Tablets always fit the video. Phones crop to fill unless the SDK resize mode is FIT. The
     * error image's scale type is kept in step with the player mode.
     */
    private fun applyResizeMode() {
        if (isTablet()) {
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT)
            errorImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else if (IxmeRio.getResizeMode() != IxmeRioResizeMode.FIT) {
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
            errorImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT)
            errorImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * A null value is treated as unmuted for the volume and the event but is stored as null, which
     * sends getMuteState back to reading device state.
     */
    private fun applyMuteState(value: Boolean?) {
        playerView.setVolume(if (value == true) 0f else 1f)
        IxmeRio.sendEvent(
            this@IxmeRioPlayerActivity,
            if (value == true) "video_muted" else "video_unmuted",
            IxmeRioLog.Feature.ACTION
        )
        muteCache = value
    }

    /**
     * A second request is ignored while one is pending. After starting the share activity, the
     * coroutine yields briefly, shows the page again unless in PiP, and keeps the flag set for
     * another 100 ms. That covers the leave hint raised by the share target, so it does not enter
     * PiP.
     */
    private fun showShareCustomDialog(intent: Intent) {
        if (!shareCustomPending.getAndSet(true)) {
            lifecycleScope.launch {
                startActivity(intent)
                delay(1L)
                if (!isPipMode) {
                    showWebView()
                }
                delay(100L)
                shareCustomPending.set(false)
            }
        }
    }

    /**
     * Same flow as showShareCustomDialog, but it shares a URL through shareUrl. It uses the same
     * pending flag.
     */
    private fun showShareUrlDialog(url: String) {
        if (!shareCustomPending.getAndSet(true)) {
            lifecycleScope.launch {
                shareUrl(this@IxmeRioPlayerActivity, url)
                delay(1L)
                if (!isPipMode) {
                    showWebView()
                }
                delay(100L)
                shareCustomPending.set(false)
            }
        }
    }

    /**
     * clearAnimation cancels a pending animateWebViewIn fade, so its start callback cannot change
     * visibility after this call.
     */
    private fun showWebView() {
        webView.apply {
            clearAnimation()
            visibility = View.VISIBLE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the page's layout in place while the player is in PiP.
     */
    private fun hideWebView() {
        webView.apply {
            clearAnimation()
            visibility = View.INVISIBLE
        }
    }

    /**
     * Also writes webViewProgress=false into the activity intent. That stops onProgressChanged
     * from showing the loader for later page loads until an intent sets the extra again.
     */
    private fun hideLoadingIndicators() {
        intent = intent.putExtra("webViewProgress", false)
        progressBar.visibility = View.GONE
        imageProgress.visibility = View.GONE
        // loadingAnimation is set only when a custom animation drawable is configured, so this
        // check matches the case where the frame animation exists.
        if (IxmeRio.getAnimationImageDrawable() != 0) {
            loadingAnimation?.stop()
        }
    }

    /**
     * Fades the page in after a 400 ms offset over 200 ms.
     */
    private fun animateWebViewIn() {
        webView.apply {
            clearAnimation()
            val anim = AnimationUtils.loadAnimation(webView.context, R.anim.ixmerio_fade_in)
            anim.apply {
                startOffset = 400
                duration = 200
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        // Visibility switches to VISIBLE when the animation actually starts,
                        // posted through the lifecycle scope, so the page does not appear before
                        // the offset ends.
                        lifecycleScope.launch {
                            delay(0)
                            webView.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animation) {
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
            }
            startAnimation(anim)
        }
    }

    private fun logFunction(func: String, message: String = "") {
        logDebug("IxmeRioPlayerActivity::$func ${if (message.isNotEmpty()) ">> $message" else ""}")
    }

    /**
     * Starts a periodic job that reports the current playback position
     * (in seconds) to the view model every 500ms while the video is playing.
     */
    private fun startDurationCheck() {
        // Any earlier job is cancelled first so only one reporter runs. Positions are reported in
        // seconds: 12500 ms becomes 12.5.
        durationCheckJob?.cancel()
        durationCheckJob = lifecycleScope.launch {
            // Int.MAX_VALUE iterations at 500 ms is longer than any session, so in practice the
            // loop ends when onStop or releasePlayer cancels it.
            repeat(Int.MAX_VALUE) {
                if (playerView.isPlaying) {
                    viewModel.setVideoPosition(
                        playerView.getCurrentPosition().toFloat() / 1000
                    )
                }
                delay(500L)
            }
        }
    }

    /**
     * Returns true once more than 1 second has passed since the activity was created.
     */
    private fun isStartupDelayElapsed(): Boolean {
        // onProgressChanged uses this to keep the loader hidden for the first second after
        // creation.
        return System.currentTimeMillis() - startTimeMillis > 1000
    }

    /**
     * Returns the cached mute state, or computes it without caching:
     * muted when play should start muted, otherwise muted when the music stream volume is 0.
     */
    private fun getMuteState(): Boolean? {
        // Once applyMuteState has stored a value, it wins over both the start-muted setting and
        // the current device volume.
        muteCache?.let { return it }
        return if (!IxmeRio.isMuteWhenPlayStart()) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        } else {
            true
        }
    }

    /**
     * Callback when the player fires onRenderedFirstFrame.
     * Fades out the transition image and sets a black player background.
     */
    private fun onRenderedFirstFrameUnit() {
        // Fades only when onCreate showed a transition bitmap. The 300 ms offset keeps the image
        // over the first frame briefly before it fades.
        if (transitionImageView.visibility == View.VISIBLE) {
            val anim = AnimationUtils.loadAnimation(this, R.anim.ixmerio_fade_out).apply {
                startOffset = 300
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        transitionImageView.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
            transitionImageView.startAnimation(anim)
        }
        // Replaces the transparent background set for the transition, which is why this runs even
        // when no image was showing.
        playerView.setBackgroundColor(Color.BLACK)
    }

    /**
     * Used only to label playback-state log lines.
     */
    private fun getStateName(state: IxmeRioExoPlayer.State): String = when (state) {
        IxmeRioExoPlayer.State.STATE_IDLE -> "STATE_IDLE"
        IxmeRioExoPlayer.State.STATE_BUFFERING -> "STATE_BUFFERING"
        IxmeRioExoPlayer.State.STATE_READY -> "STATE_READY"
        IxmeRioExoPlayer.State.STATE_ENDED -> "STATE_ENDED"
        else -> "STATE_UNKNOWN"
    }

    /**
     * Acts only when the SDK status is not already PIP. The status is switched before enterPipMode
     * runs, so repeated requests in that state do nothing.
     */
    private fun handlePipStatus(isPip: Boolean?) {
        val cur = IxmeRio.getStatus()
        if (cur != IxmeRio.Status.PIP) {
            IxmeRio.setStatus(IxmeRio.Status.PIP)
            enterPipMode()
        }
    }

    /**
     * Relaunches this activity with enterFull=true, which loadWebUrlFromIntent treats as a request
     * to keep the current page instead of reloading it.
     */
    private fun handleFullscreenStatus(isFull: Boolean?) {
        val cur = IxmeRio.getStatus()
        if (cur != IxmeRio.Status.Full) {
            IxmeRio.setStatus(IxmeRio.Status.Full)
            val intentFlags = Intent(this@IxmeRioPlayerActivity, IxmeRioPlayerActivity::class.java)
            intentFlags.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("enterFull", true)
            }
            startActivity(intentFlags)
        }
    }

    /**
     * The page is told about every network type change that the network checker publishes.
     */
    private fun handleNetworkTypeChange(type: IxmeRioNetworkType) {
        webView.sendChangedNetworkCapability(type)
    }

    /**
     * The campaign id and activity type are written onto the shared campaign event before the show
     * event is sent, so this event and the dismiss event in onDestroy carry them.
     */
    private fun handleLiveResponse(response: IxmeRioPlayerLiveResponse) {
        val eventSource = viewModel.getCampaignEvent()
        eventSource.campaignId = response.campaignId
        eventSource.activityType = response.activityType
        viewModel.sendEvent(
            "DETAIL_ON_SDK_PLAYER_SHOW",
            IxmeRioEvent.EventCategory.DETAIL_PLAYER,
            IxmeRioEvent.EventType.SYSTEM,
            ixmerioSessionId
        )

        // Responses without a live URL, and landscape responses, stop after the show event and
        // make no layout changes.
        val liveUrl = response.liveUrl ?: return

        if (response.orientation == IxmeRioPlayerLiveOrientation.LANDSCAPE) {
            return
        }

        // 중복 대응
        if (liveUrl != viewModel.getLiveStreamUrl()) {
            resetToPortrait()
            applyStatusBarVisibility()
            response.videoAspectRatio?.let { ratio ->
                setVideoAspectRatio(ratio, false)
            }
            // Portrait streams on phones are cropped to fill unless the SDK is set to FIT.
            // Landscape-flagged, tablet or FIT cases fit the whole frame.
            if (response.orientation == IxmeRioPlayerLiveOrientation.PORTRAIT && !isTablet() && IxmeRio.getResizeMode() != IxmeRioResizeMode.FIT) {
                playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
                errorImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT)
                errorImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            viewModel.setTitle(liveUrl)
            hideLoadingIndicators()
        }
    }

    /**
     * Prefers the app task whose base intent carries the LAUNCHER category. Otherwise it moves
     * forward, in list order, each task that has a known base activity other than this player, so
     * the last one moved ends on top. Exceptions from the task APIs are logged and swallowed.
     */
    private fun bringAppToFront() {
        try {
            val tasks = getActivityManager()
                .appTasks.toList()

            // 우선 : 기본(런처) 태스크부터
            val launcherTask = tasks.firstOrNull {
                it.taskInfo.baseIntent.categories
                    ?.contains(Intent.CATEGORY_LAUNCHER) == true
            }
            if (launcherTask != null) {
                launcherTask.moveToFront()
                return
            }

            // 그 외 태스크 전면화 (PlayerActivity 제외)
            tasks.forEach {
                if (it.taskInfo.baseActivity?.className != IxmeRioPlayerActivity::class.java.name &&
                    it.taskInfo.baseActivity != null
                ) it.moveToFront()
            }

        } catch (error: Exception) {
            logError(error)
        }
    }

    /**
     * Phone-state changes are included so audioStateReceiver can attach the call listener when the
     * first such broadcast arrives.
     */
    private fun registerAudioReceivers() {
        val f = IntentFilter().apply {
            addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        }
        registerReceiver(audioStateReceiver, f)
    }

    /**
     * Requests accessibility focus for the page when it lacks it, then sends whether the page
     * holds focus afterwards as useScreenReader. onStart and onCreate both run this same focus
     * request.
     */
    override fun sendScreenReaderState() {
        // screen reader의 상태를 callback
        viewModel.sendCommand(
            "SET_USE_SCREEN_READER",
            mapOf(
                "useScreenReader" to webView.let {
                    if (!it.isAccessibilityFocused) {
                        it.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                        it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                    }
                    it.isAccessibilityFocused
                }
            )
        )
    }

    /**
     * The stored intent is replaced before reloading, so later reads in onConfigurationChanged and
     * onProgressChanged see the new extras. The video frame then goes back to full size.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logFunction("onNewIntent")
        setIntent(intent)
        loadWebUrlFromIntent(intent)
        resetVideoPosition()
    }

    /**
     * Every finish, including the early exit in onCreate, goes through close, which reports
     * CLOSING and removes the task.
     */
    override fun finish() {
        logFunction("finish")
        close()
    }

    /**
     * While mute is applied, back is handed to the view model instead of the default handling.
     */
    override fun onBackPressed() {
        if (viewModel.isMuteApplied()) {
            viewModel.sendBackButtonEvent()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Restores the PiP flag written by onSaveInstanceState. A missing key means not in PiP.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isPipMode = savedInstanceState.getBoolean("extra_is_pip_mode", false)
    }

    /**
     * For wide videos, the window follows the new orientation unless in PiP, the chat dialog
     * closes and safe-area margins are resent for the current rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (viewModel.isVideoWider()) {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    if (!isPipMode) applyOrientation(Orientation.PORTRAIT)
                    showSystemBars(this)
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    hideSystemBars(this)
                    if (!isPipMode) applyOrientation(Orientation.LANDSCAPE)
                }
            }
            chatInputDialog.dismiss()
            applyRotation(getDisplayRotation(this))
        }

        // For other videos outside PiP, the page URL is checked again. loadWebUrlFromIntent
        // reloads only when the rebuilt URL differs from the current page.
        if (!isPipMode && !viewModel.isVideoWider()) {
            loadWebUrlFromIntent(intent)
        }
    }

    /**
     * startActivity from a pending share sheet or share also fires this hint. Returning early keeps the
     * share flow from pushing the player into PiP. Otherwise leaving the app enters PiP without
     * bringing the host app forward.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        logFunction("onUserLeaveHint")
        if (shareSheetPending.get() || shareCustomPending.get()) return
        if (isPictureInPictureAllowed()) {
            enterPipMode(false)
        }
    }

    /**
     * Flag updates, events and the portrait unlock run only while the activity is at least
     * STARTED. The layout changes below run in every lifecycle state.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        logFunction("onPictureInPictureModeChanged", "onPictureInPictureModeChanged : $isInPictureInPictureMode")

        IxmeRio.logInternal(
            "IxmeRioLogType.APP",
            "플레이어 윈도우 상태 : " + if (isInPictureInPictureMode) "pip" else "fullscreen"
        )

        val state = lifecycle.currentState

        // Below STARTED, isPipMode is left unchanged, so the value sent with player_close in
        // onDestroy is the last one recorded while started.
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            isPipMode = isInPictureInPictureMode
            viewModel.onPipModeChanged(isInPictureInPictureMode)
            if (!isInPictureInPictureMode && shouldLockPortrait(this) && viewModel.isVideoWider()) {
                orientationTask.invoke(Unit)
            }
            if (isInPictureInPictureMode) {
                IxmeRio.sendEvent(this, "player_to_pip_mode", IxmeRioLog.Feature.ACTION)
                viewModel.sendEvent(
                    "PLAYER_TO_PIP_MODE",
                    IxmeRioEvent.EventCategory.PIP,
                    IxmeRioEvent.EventType.USER,
                    ixmerioSessionId
                )
            } else {
                IxmeRio.sendEvent(this, "pip_to_player_mode", IxmeRioLog.Feature.ACTION)
                viewModel.sendEvent(
                    "PIP_TO_PLAYER_MODE",
                    IxmeRioEvent.EventCategory.PIP,
                    IxmeRioEvent.EventType.USER,
                    ixmerioSessionId
                )
            }
        }

        // Read after onPipModeChanged so it reflects the view model's state after the change.
        val isFull = viewModel.isVideoWider()

        // In PiP, a wide video is reset to a full-window frame at 0,0 in portrait. Dialogs close,
        // the page is hidden and the video is cropped to fill the small window.
        if (isInPictureInPictureMode) {
            if (isFull) {
                applyLayoutParams(
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                )
                setViewPosition(0f, 0f)
                applyOrientation(Orientation.PORTRAIT)
            }

            IxmeRio.closeDialogFragment()
            hideWebView()

            // The background goes transparent only while playing, so a paused or stalled player
            // keeps its background.
            if (playerView.isPlaying) {
                playerView.setBackgroundColor(Color.TRANSPARENT)
            }
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
            errorImageView.scaleType = ImageView.ScaleType.CENTER_CROP

            backgroundWebView.restoreBackground()
        } else {
            // savedLayoutParams brings back the frame that the page last requested through
            // setVideoPosition. With none saved, the full-window frame stays.
            if (isFull) {
                savedLayoutParams?.let { layoutParams ->
                    applyLayoutParams(layoutParams)
                }
            }

            // Runs 200 ms later. It redraws the poster, and for a wide video on a device that
            // locks portrait it hands orientation back to the sensor.
            lifecycleScope.launch {
                delay(200)
                backgroundWebView.showBackground(isTablet())
                if (isFull && shouldLockPortrait(this@IxmeRioPlayerActivity)) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }
            animateWebViewIn()

            if (playerView.isPlaying) {
                playerView.setBackgroundColor(Color.BLACK)
            }

            // Leaving PiP while below STARTED happens when the PiP window is dismissed rather than
            // expanded, and in that case the player closes.
            if (!state.isAtLeast(Lifecycle.State.STARTED)) {
                close()
            }
        }
    }

    /**
     * Outside PiP, fades the page back in if something left it hidden while the activity was away.
     */
    override fun onResume() {
        super.onResume()
        logFunction("onResume")
        if (!isPipMode && webView.visibility != View.VISIBLE) {
            animateWebViewIn()
        }

        // Re-enables the listener that onPause disabled, only when the sensor can report
        // orientation.
        orientationListener?.let {
            if (it.canDetectOrientation()) {
                it.enable()
            }
        }

        // Landscape re-hides system bars that may have come back while the activity was paused.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBars(this)
        }

    }

    /**
     * Restarts the duration reporter that onStop stopped, asks the view model to retry playback if
     * it needs to, and sends the screen reader state again because it may have changed while
     * stopped.
     */
    override fun onStart() {
        super.onStart()
        logFunction("onStart")
        if (durationCheckPending) {
            startDurationCheck()
            durationCheckPending = false
        }
        viewModel.retryPlaybackIfNeeded()
        sendScreenReaderState()
    }

    /**
     * Only an active job sets durationCheckPending, so a player that never started reporting does
     * not start on return.
     */
    override fun onStop() {
        super.onStop()
        logFunction("onStop")
        // Cancel duration check when entering background
        durationCheckJob?.let { job ->
            if (job.isActive) {
                durationCheckPending = true
                job.cancel()
            }
        }
        viewModel.resumeIfPaused()
    }

    override fun onPause() {
        super.onPause()
        logFunction("onPause")
        // Disable orientation listener
        orientationListener?.disable()
    }

    /**
     * Builds the target from extra_web_url, or else the page's current URL, adds device and tablet
     * parameters, and loads it only when it differs from the current page once both are rebuilt
     * the same way. The player restarts only when ak or ck changed, when there is no current page,
     * or when the comparison throws.
     */
    private fun loadWebUrlFromIntent(intent: Intent?) {
        logFunction("initializeViews")
        // Intents from handleFullscreenStatus carry enterFull, and they keep the current page
        // untouched.
        if (intent != null && intent.getBooleanExtra("enterFull", false)) return

        val uri = runCatching {
            // This return leaves loadWebUrlFromIntent entirely when neither URL exists. Any
            // exception while building the URI also ends the method through getOrNull.
            val baseUrl = intent?.getStringExtra("extra_web_url") ?: webView.url ?: return
            appendTabletParams(
                appendDeviceInfo(
                    Uri.parse(baseUrl).buildUpon()
                )
            ).build()
        }.getOrNull() ?: return

        // Resize mode is reset on every call that gets this far, even when nothing ends up
        // reloading.
        applyResizeMode()

        // Both sides are rebuilt from scheme, authority, fragment, path and one value per query
        // name. Repeated keys collapse to their first value. For example, when the current page
        // URL is reused as the base, device parameters appear twice in uri but once in newUri, so
        // it matches the current page and nothing reloads.
        val currentUri = runCatching {
            webView.url?.let { Uri.parse(it) }?.let { current ->
                Uri.Builder()
                    .scheme(current.scheme)
                    .authority(current.authority)
                    .fragment(current.fragment)
                    .path(current.path)
                    .apply {
                        current.queryParameterNames.forEach { name ->
                            appendQueryParameter(name, current.getQueryParameter(name))
                        }
                    }
                    .build()
            }
        }.getOrNull()

        val newUri = runCatching {
            Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
                .fragment(uri.fragment)
                .path(uri.path)
                .apply {
                    uri.queryParameterNames.forEach { name ->
                        appendQueryParameter(name, uri.getQueryParameter(name))
                    }
                }
                .build()
        }.getOrNull()

        val url = uri.toString()
        if (url.isNotEmpty() && currentUri != newUri) {
            logFunction("initializeViews", "player url = $uri")
            // A change in other query parameters reloads the page but keeps the running player.
            // Only an ak or ck change rebuilds it.
            try {
                webView.url?.let { currentUrl ->
                    val currentParsed = Uri.parse(currentUrl)
                    val newParsed = Uri.parse(url)
                    // 키가 바뀐 경우에만 플레이어를 다시 초기화한다.
                    if (currentParsed.getQueryParameter("ak") != newParsed.getQueryParameter("ak") ||
                        currentParsed.getQueryParameter("ck") != newParsed.getQueryParameter("ck")
                    ) {
                        restartPlayer()
                    }
                } ?: restartPlayer()
            } catch (e: Exception) {
                restartPlayer()
                logFunction("initializeViews", "Exception = $e")
            }
            // An ON_DESTROY app-state event goes to the outgoing page before loadUrl replaces it.
            webView.sendAppStateEvent(Lifecycle.Event.ON_DESTROY)
            webView.loadUrl(url)
        }
    }

    /**
     * Order matters. The receivers and volume observer are registered before the layout exists.
     * Views are touched only after setContentView. If the SDK handler or access key is missing,
     * the activity finishes before any LiveData observer or network callback is attached.
     */
    @SuppressLint("SetJavaScriptEnabled", "InflateParams", "SourceLockedOrientationActivity", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logFunction("onCreate")

        registerAudioReceivers()

        // The first callback regains audio unless mixing with other apps, then unmutes. The second
        // mutes only if the volume reaches 0. The observer watches all of Settings.System,
        // including descendant URIs.
        settingsObserver = VolumeChangeObserver(
            this,
            {
                if (!IxmeRio.isMixWithOthers()) {
                    debouncedAudioGain.invoke(Unit)
                }
                debouncedVideoUnmuted.invoke(Unit)
            },
            {
                debouncedVideoMuted.invoke(Unit)
            }
        ).also { observer ->
            contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                observer
            )
        }

        setContentView(R.layout.ixmerio_activity_player)
        window.setBackgroundDrawableResource(R.color.ixmerio_player_background)

        // Same focus request as sendScreenReaderState, made as soon as the page view exists.
        if (!webView.isAccessibilityFocused) {
            webView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            webView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        }

        with(IxmeRio) {
            // Without a handler or an access key, the player brings the host app forward and
            // finishes, which routes through close.
            if (getHandler() == null || IxmeRioCommon.getAccessKey().isNullOrEmpty()) {
                Log.e("IxmeRio", "IxmeRio handler not set.")
                bringAppToFront()
                finish()
                return
            }

            setPlayerFragmentManager(this@IxmeRioPlayerActivity.supportFragmentManager)

            // A transition bitmap left by the caller is shown once, scaled the way the video will
            // be. It is then cleared from the SDK so a later launch does not reuse it. The player
            // background goes transparent so the image shows until the first frame.
            getTransitionBitmap()?.let { cachedBitmap ->
                transitionImageView.apply {
                    transitionName = getString(R.string.ixmerio_transition_name)
                    visibility = View.VISIBLE
                    scaleType = if (!viewModel.isVideoWider() && !isTablet() && getResizeMode() != IxmeRioResizeMode.FIT
                    ) {
                        ImageView.ScaleType.CENTER_CROP
                    } else {
                        ImageView.ScaleType.FIT_CENTER
                    }
                    setImageBitmap(cachedBitmap)
                    playerView.setBackgroundColor(Color.TRANSPARENT)
                }
                setTransitionBitmap(null)
            }

            hidePreviewPopup()
            registerLifecycleCallbacks()
            // A colour of 0 means none is configured. API 29 and later tint with
            // BlendModeColorFilter, older releases with the PorterDuff equivalent, both using
            // SRC_IN.
            if (getProgressColor() != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    progressBar.progress.indeterminateDrawable.colorFilter = BlendModeColorFilter(getProgressColor(), BlendMode.SRC_IN)
                } else {
                    progressBar.progress.indeterminateDrawable.colorFilter = PorterDuffColorFilter(getProgressColor(), PorterDuff.Mode.SRC_IN)
                }
            }
            // -1 leaves that system bar colour as the theme set it.
            if (getSystemBarColorData().statusBarColor != -1) {
                window.statusBarColor = getSystemBarColorData().statusBarColor
            }
            if (getSystemBarColorData().navigationBarColor != -1) {
                window.navigationBarColor = getSystemBarColorData().navigationBarColor
            }
            // The configured resource must be an AnimationDrawable, because the cast throws for
            // any other drawable.
            if (getAnimationImageDrawable() != 0) {
                imageProgress.background = ContextCompat.getDrawable(this@IxmeRioPlayerActivity, getAnimationImageDrawable())
                loadingAnimation = imageProgress.background as AnimationDrawable
            }
            // Audio focus changes from the player reach the view model only when the SDK is not
            // set to mix with other apps.
            playerView.setOnAudioFocusChangeListener(object : IxmeRioExoPlayer.OnAudioFocusChangeListener {
                override fun onGain() {
                    if (!isMixWithOthers()) {
                        viewModel.onAudioGain(this@IxmeRioPlayerActivity)
                    }
                }

                override fun onLoss() {
                    if (!isMixWithOthers()) {
                        viewModel.onAudioLoss(this@IxmeRioPlayerActivity)
                    }
                }
            })

            // Mute requests from the SDK are applied to both the page and the player, and only
            // after a live URL is known.
            setAudioMuteListener(object : OnAudioMuteListener {
                override fun onMute() {
                    if (!viewModel.isLiveUrlEmpty()) {
                        webView.setVideoMute(true)
                        this@IxmeRioPlayerActivity.setMuted(true)
                    }
                }

                override fun onUnmute() {
                    if (!viewModel.isLiveUrlEmpty()) {
                        webView.setVideoMute(false)
                        this@IxmeRioPlayerActivity.setMuted(false)
                    }
                }
            })

            // Both share variants call the base implementation first, then open the share UI
            // through the pending-flag guarded helpers.
            setShareListener(object : OnShareListener() {
                override fun onShare(intent: Intent) {
                    super.onShare(intent)
                    showShareCustomDialog(intent)
                }

                override fun onShare(url: String) {
                    super.onShare(url)
                    showShareUrlDialog(url)
                }
            })

            // When an SDK dialog closes in landscape mode, restore the system bars for the current orientation.
            setCustomDialogDismissListener {
                if (viewModel.isVideoWider()) {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        showSystemBars(this@IxmeRioPlayerActivity)
                    } else {
                        hideSystemBars(this@IxmeRioPlayerActivity)
                    }
                }
            }

            // Initialize WebView
            initWebView(webView)

            // Status is set to Full before the first load, so the PiP and full-screen handlers
            // start from the right state.
            setStatus(IxmeRio.Status.Full)

            // Load WebView URL
            loadWebUrlFromIntent(intent)
            viewModel.onCreate()
            // FLAG_SECURE blocks screenshots and screen recording of the player window unless the
            // SDK enables capture.
            if (!isPlayerScreenCaptureEnabled()) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            sendEvent(
                this@IxmeRioPlayerActivity,
                "player_start",
                IxmeRioLog.Feature.ACTION,
                mapOf("type" to if (savedInstanceState?.getBoolean("extra_is_pip_mode", false) == true) "pip" else "normal")
            )

            // Campaign metadata is fetched only when both ak and ck are present. restartPlayer
            // does nothing until that metadata has loaded.
            val webUrl = intent?.getStringExtra("extra_web_url") ?: webView.url ?: ""
            if (webUrl.isNotEmpty()) {
                runCatching {
                    Uri.parse(webUrl)
                }.getOrNull()?.let { uri ->
                    uri.getQueryParameter("ak")?.let { ak ->
                        uri.getQueryParameter("ck")?.let {
                            viewModel.fetchCampaignMetaData(ak, it)
                        }
                    }
                }
            }

            // Subscribe to SDK-level LiveData
            getCloseLiveData().observeForever(closeObserver)
            // Like the close observer just above, this uses observeForever with no lifecycle
            // owner, so onDestroy must remove both by hand.
            getChangeUserLiveData().observeForever(changeUserObserver)

            // Commands posted to the SDK are relayed to the page through the view model while this
            // activity observes them.
            observeEvent(getSendCommandMessageLiveData(), this@IxmeRioPlayerActivity) { message ->
                viewModel.sendCommand(message.command, message.payload)
            }
            // PiP and full-screen requests come through the SDK's event LiveData and go to the
            // status handlers, which ignore a request for the status already current.
            observeEvent(getPipModeLiveData(), this@IxmeRioPlayerActivity) {
                handlePipStatus(it)
            }

            // Enter fullscreen observation
            observeEvent(getFullModeLiveData(), this@IxmeRioPlayerActivity) {
                handleFullscreenStatus(it)
            }
            // Network status observer
            observeEvent(IxmeRioNetworkChecker.networkTypeLiveData, this@IxmeRioPlayerActivity) { type ->
                handleNetworkTypeChange(type)
            }

            // Lifecycle-bound, so campaign responses are delivered only while the activity is
            // started and stop after destruction.
            viewModel.getCampaignLiveData().observe(this@IxmeRioPlayerActivity) { response ->
                handleLiveResponse(response)
            }
            // Paired with unregisterNetworkCallback in onDestroy.
            IxmeRioNetworkChecker.registerNetworkCallback(this@IxmeRioPlayerActivity)
            viewModel.bindLifecycle(this@IxmeRioPlayerActivity)

            // Marks creation time for the one-second loader delay in onProgressChanged.
            startTimeMillis = System.currentTimeMillis()

            // A restored PiP state keeps the page hidden. Otherwise the page is shown at once,
            // without the fade.
            isPipMode = savedInstanceState?.getBoolean("extra_is_pip_mode", false) ?: false
            if (isPipMode) {
                hideWebView()
            } else {
                showWebView()
            }
            logInternal("APP Version", getAppVersion().toString())
            logInternal("SDK Version", getSDKVersion().toString())
        }
    }

    /**
     * Configures the player WebView:
     * - swipe-down to enter PiP and pinch in/out to switch the video resize mode
     * - WebChromeClient that auto-confirms JS dialogs and controls loading indicators
     * - WebViewClient that hides loading indicators after page finished
     * - IxmeRioAppInterface JS bridge
     *
     * @param webView the WebView instance to configure
     */
    private fun initWebView(webView: WebView) {
        (webView as? IxmeRioPlayerWebView)?.apply {
            // Ignored when PiP is disabled in the SDK or the app is not in the foreground. A wide
            // video in landscape returns to portrait first, so a swipe enters PiP only from
            // portrait or for non-wide videos.
            onSwipeDown = onSwipeDown@{
                if (!IxmeRio.isEnabledPictureInPictureMode()) return@onSwipeDown
                if (viewModel.isForeground()) {
                    if (viewModel.isVideoWider() &&
                        this@IxmeRioPlayerActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ) {
                        returnToPortraitMode()
                    } else {
                        IxmeRio.sendEvent(this@IxmeRioPlayerActivity, "swipe_pip_mode", IxmeRioLog.Feature.ACTION)
                        enterPipMode()
                    }
                }
            }
            // Messages from the page's evaluated scripts go to the debug log.
            evaluateLogListener = { msg ->
                logDebug(msg)
            }
        }
        (webView as? IxmeRioPlayerWebView)?.let { playerWebView ->
            playerWebView.setOnPinchInOutListener(object : IxmeRioPlayerWebView.PinchListener {
                // Pinch is honoured only in landscape. A pinch in portrait also turns pinch
                // handling off until onExpandedChanged turns it on again.
                override fun onPinchChanged(pinch: IxmeRioPlayerWebView.Pinch) {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        playerWebView.canPinchInOut = false
                        return
                    }
                    when (pinch) {
                        IxmeRioPlayerWebView.Pinch.IN -> {
                            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT)
                            errorImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        }

                        IxmeRioPlayerWebView.Pinch.OUT -> {
                            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
                            errorImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        }

                        else -> return
                    }
                }
            })
        }
        // Set WebChromeClient
        webView.webChromeClient = object : WebChromeClient() {
            // Alerts and confirms are confirmed immediately without showing any UI, so page
            // scripts never wait on a dialog.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.confirm()
                return true
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.confirm()
                return true
            }

            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
                // The loader appears only while webViewProgress is still true in the intent and
                // after the first second. hideLoadingIndicators or a change-user request turns it
                // off.
                if (intent.getBooleanExtra("webViewProgress", true)) {
                    if (progress < 100) {
                        if (!isStartupDelayElapsed()) return
                        if (IxmeRio.getAnimationImageDrawable() != 0) {
                            imageProgress.visibility = View.VISIBLE
                            loadingAnimation?.start()
                        } else {
                            progressBar.visibility = View.VISIBLE
                        }
                    }
                }
                // Reaching 100 hides whichever loader is configured, whatever the webViewProgress
                // extra says.
                if (progress == 100) {
                    if (IxmeRio.getAnimationImageDrawable() != 0) {
                        imageProgress.visibility = View.GONE
                        loadingAnimation?.stop()
                    } else {
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }

        // Set WebViewClient
        webView.webViewClient = object : IxmeRioWebViewClient() {
            // A finished page also sets webViewProgress to false through hideLoadingIndicators, so
            // later loads show no loader.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoadingIndicators()
            }
        }

        // Any interface already registered under this name is removed before adding, so a second
        // initWebView call leaves one bridge.
        val slai = IxmeRioAppInterface(webView, viewModel)
        webView.removeJavascriptInterface("IxmeRioAppInterface")
        webView.addJavascriptInterface(slai, "IxmeRioAppInterface")
    }

    /**
     * Adds osType, osVersion, the URL-encoded device model and the MCC/MNC from the telephony
     * manager. Each call appends again, so a builder that already holds these parameters gets
     * duplicates.
     */
    private fun appendDeviceInfo(builder: Uri.Builder): Uri.Builder =
        builder.let {
            val osType = "a"
            val osVersion = Build.VERSION.RELEASE
            val deviceType = URLEncoder.encode(Build.MODEL, "UTF-8")
            val mccMnc = getMccMnc(getTelephonyManager())
            logFunction("deviceInfo", "osVersion=$osVersion, model=$deviceType, mcc_mnc=$mccMnc")
            it.appendQueryParameter("osType", osType)
                .appendQueryParameter("osVersion", osVersion)
                .appendQueryParameter("device", deviceType)
                .appendQueryParameter("mccmnc", mccMnc)
        }

    /**
     * On phones the builder comes back unchanged.
     */
    private fun appendTabletParams(builder: Uri.Builder): Uri.Builder =
        if (isTablet()) {
            when ("product") {
                "ebay" -> builder.appendQueryParameter("keepAspectOnTabletPortrait", "false")
                else -> builder
            }
        } else builder

    /**
     * Seeks the native player directly, in milliseconds.
     */
    override fun seekTo(positionMs: Long) {
        playerView.seekTo(positionMs)
    }

    /**
     * Unlike startPictureInPicture, this does nothing when the PiP op is denied, so no settings
     * dialog appears.
     */
    override fun enterPipIfAllowed() {
        if (isPictureInPictureAllowed()) {
            enterPipMode()
        }
    }

    override fun isPlayerInitialized(): Boolean = playerView.isInitPlayer

    /**
     * The first call fades playerView in after a 300 ms offset. The fade takes 300 ms for wide
     * videos, tablets or any non-FIT resize mode, and 600 ms for a FIT portrait video on a phone.
     */
    override fun prepareVideo(url: String?) {
        logFunction("prepareVideo", url ?: "")
        if (!videoAnimationStarted.getAndSet(true)) {
            playerView.clearAnimation()
            val animation = AnimationUtils.loadAnimation(this, R.anim.ixmerio_fade_in).apply {
                duration = if (viewModel.isVideoWider() || isTablet() || IxmeRio.getResizeMode() != IxmeRioResizeMode.FIT) {
                    300L
                } else {
                    600L
                }
                startOffset = 300
            }
            playerView.startAnimation(animation)
        }
        // If toPlaybackUrl yields null, nothing is prepared, but the fade above has already
        // started.
        val playbackUrl = toPlaybackUrl(url, PlaybackConfig.getDefault()) ?: return
        playerView.prepareVideo(playbackUrl)
    }

    override fun getVideoDuration(): Long = playerView.getDuration()

    /**
     * Logs whether playerView is hardware accelerated after playback is requested.
     */
    override fun playVideo() {
        playerView.playVideo().also {
            logFunction("playVideo", "하드웨어 가속 : " + playerView.isHardwareAccelerated)
        }
    }

    override fun stopVideo() {
        playerView.stopVideo()
    }

    override fun isPlaying(): Boolean = playerView.isPlaying

    /**
     * Goes through enterPipMode, so a denied op shows the settings dialog.
     */
    override fun startPictureInPicture(isCalledByWeb: Boolean) {
        enterPipMode()
    }

    override fun pauseVideo() {
        playerView.pauseVideo()
    }

    /**
     * Applies the landscape window setup only if the device is already in landscape. It then
     * replaces any existing orientation listener with one that recomputes safe-area margins as the
     * device turns.
     */
    override fun setLandscapeMode() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                hideSystemBars(this)
                applyOrientation(Orientation.LANDSCAPE)
            }
        }

        orientationListener?.disable()
        // Wide videos only. A rotation is applied when it matches the current configuration. For
        // example, angle 100 maps to ROTATION_270 and is applied only while the configuration is
        // landscape.
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(angle: Int) {
                if (!viewModel.isVideoWider()) return

                // Sensor angles run opposite to display rotation, so about 90 degrees maps to
                // ROTATION_270 and about 270 to ROTATION_90. The unknown angle -1, reported when
                // the device lies flat, falls to ROTATION_0.
                val newRotation = when (angle) {
                    in 45..<135 -> Surface.ROTATION_270
                    in 135..<225 -> Surface.ROTATION_180
                    in 225..<315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }

                val task = {
                    this@IxmeRioPlayerActivity.applyRotation(newRotation)
                }

                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        if (newRotation == Surface.ROTATION_90 || newRotation == Surface.ROTATION_270) {
                            task.invoke()
                        }
                    }

                    Configuration.ORIENTATION_PORTRAIT -> {
                        if (newRotation == Surface.ROTATION_0 || newRotation == Surface.ROTATION_180) {
                            task.invoke()
                        }
                    }
                }
            }
        }
        orientationListener?.let { orientationListener ->
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable()
            }
        }
    }

    override fun hideNetworkStatus() {
    }

    /**
     * Skipped when mixing with other apps, matching the audio-focus handling elsewhere.
     */
    override fun gainAudio() {
        if (!IxmeRio.isMixWithOthers()) {
            playerView.gainAudio()
        }
    }

    /**
     * Hidden takes precedence over transparent. A visible, opaque status bar is left unchanged.
     */
    override fun applyStatusBarVisibility() {
        when {
            !IxmeRio.isVisibleStatusBar() -> hideStatusBar(this)
            IxmeRio.isStatusBarTransparent() -> makeStatusBarTransparent(this)
        }
    }

    /**
     * Ignored in PiP and in portrait. Expanding enables pinch and crops to fill unless the user
     * last pinched in. Collapsing fits the video. The margins are then resent for the current
     * rotation.
     */
    override fun onExpandedChanged(isExpanded: Boolean) {
        if (isPipMode) return
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) return

        webView.canPinchInOut = isExpanded
        if (isExpanded && !webView.isPinchIn()) {
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
            errorImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT)
            errorImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        applyRotation(getDisplayRotation(this))
    }

    /**
     * The source rect hint is the visible player frame, or the poster frame if the player is
     * hidden, cropped to the target ratio. Exceptions, such as a ratio the system rejects, are
     * logged.
     */
    override fun updatePictureInPictureParams(numerator: Int, denominator: Int, withEnterPip: Boolean) {
        try {
            val rect = if (playerView.isShown) {
                playerView.getGlobalVisibleRect()
            } else {
                Rect().also {
                    backgroundWebView.getGlobalVisibleRect(it)
                }
            }.let { rect -> cropRectToRatio(numerator, denominator, rect) }

            val builder = PictureInPictureParams.Builder()
            // Seamless resize is turned off on API 31+.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setSeamlessResizeEnabled(false)
            }
            builder.setAspectRatio(Rational(numerator, denominator))
            builder.setSourceRectHint(rect)
            val params = builder.build()

            // On API 33+ this returns right after entering. Below that, setPictureInPictureParams
            // also runs after entering.
            if (withEnterPip) {
                enterPictureInPictureMode(params)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
            }

            setPictureInPictureParams(params)
        } catch (error: Exception) {
            logError(error)
        }
    }

    /**
     * Centres a crop of the requested ratio inside rect. For rect (0,0,1080,1920) at 16:9,
     * targetHeight is 1080/16*9 = 67*9 = 603 because of integer division, so the result is
     * (0,659,1080,1261). Otherwise the width is trimmed around the centre.
     */
    private fun cropRectToRatio(numerator: Int, denominator: Int, rect: Rect): Rect {
        val width = rect.right - rect.left
        val height = rect.bottom - rect.top

        return Rect().apply {
            val targetHeight = width / numerator * denominator
            val targetWidth = height * numerator / denominator
            if (height > targetHeight) {
                set(
                    rect.left,
                    rect.exactCenterY().toInt() - targetHeight / 2,
                    rect.right,
                    rect.exactCenterY().toInt() + targetHeight / 2
                )
            } else {
                set(
                    rect.exactCenterX().toInt() - targetWidth / 2,
                    rect.top,
                    rect.exactCenterX().toInt() + targetWidth / 2,
                    rect.bottom
                )
            }
        }
    }

    /**
     * A null URL changes nothing. The poster loads in the current video orientation. The player
     * background goes transparent only while no live URL is set, so the poster behind shows
     * through.
     */
    override fun setBackgroundPoster(url: String?, isHidePlayerView: Boolean) {
        url?.let {
            backgroundWebView.loadContent(it, viewModel.isVideoWider())
            backgroundWebView.showBackground(isTablet())
            if (isHidePlayerView) {
                errorImageView.visibility = View.INVISIBLE
            }
            if (viewModel.isLiveUrlEmpty()) playerView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Hides the player and the error image so that only the poster is visible.
     */
    override fun showBackgroundPoster() {
        errorImageView.visibility = View.INVISIBLE
        playerView.visibility = View.INVISIBLE
        backgroundWebView.visibility = View.VISIBLE
    }

    /**
     * Shows the player over a hidden poster. The error image is left as it is.
     */
    override fun showPlayerView() {
        playerView.visibility = View.VISIBLE
        backgroundWebView.visibility = View.INVISIBLE
    }

    /**
     * Returns all three views to a full-window frame at 0,0, forgets the saved page frame and
     * reapplies the default resize mode.
     */
    override fun resetVideoPosition() {
        applyLayoutParams(
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )

        setViewPosition(0f, 0f)
        savedLayoutParams = null
        applyResizeMode()
    }

    /**
     * Locks to plain portrait, not the sensor portrait that setScreenOrientation may use, and
     * sends margins for ROTATION_0.
     */
    override fun resetToPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        applyRotation(Surface.ROTATION_0)
        showSystemBars(this)
    }

    /**
     * Any value other than exactly "LANDSCAPE", including null, takes the portrait path.
     */
    override fun setScreenOrientation(orientation: String?) {
        logDebug("setScreenOrientation - $orientation")
        // Landscape extends into the short-edge display cutout on API 28+, adds FLAG_FULLSCREEN
        // and hides the bars. Portrait undoes each of those.
        val requestedOrientation = if (orientation == "LANDSCAPE") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            hideSystemBars(this)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            showSystemBars(this)
            // Depending on shouldLockPortrait, portrait either locks to sensor portrait or leaves
            // orientation unspecified.
            if (shouldLockPortrait(this)) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
        this@IxmeRioPlayerActivity.requestedOrientation = requestedOrientation
    }

    /**
     * Does nothing until campaign metadata has loaded. Otherwise it releases any initialized
     * player before building a new one from the view model's settings.
     */
    fun restartPlayer() {
        if (!viewModel.isMetaDataLoaded()) return
        if (isPlayerInitialized()) {
            releasePlayer()
        }
        // Cached playback needs both a cached replay and isReplay equal to true. A null isReplay
        // counts as false.
        val isCached = viewModel.isReplayCached() && viewModel.getIsReplay() == true
        initializePlayer(
            isCached,
            viewModel.isChatEnabled(),
            viewModel.getMinDurationForQualityIncreaseMs(),
            viewModel.getMaxDurationForQualityDecreaseMs(),
            viewModel.getMinDurationToRetainAfterDiscardMs(),
            viewModel.getBandwidthFraction(),
            viewModel.getBufferedFractionToLiveEdge(),
            viewModel.getMinBufferMs(),
            viewModel.getMaxBufferMs(),
            viewModel.getBufferForPlaybackMs(),
            viewModel.getBufferForPlaybackAfterRebufferMs()
        )
    }

    /**
     * Builds the native player, attaches a fresh listener, installs the HTTP error listener and
     * starts the duration reporter, which releasePlayer cancels.
     */
    override fun initializePlayer(
        isCached: Boolean,
        handleAudioFocus: Boolean,
        minDurationForQualityIncreaseMs: Int,
        maxDurationForQualityDecreaseMs: Int,
        minDurationToRetainAfterDiscardMs: Int,
        bandwidthFraction: Float,
        bufferedFractionToLiveEdgeForQualityIncrease: Float,
        minBufferMs: Int,
        maxBufferMs: Int,
        bufferForPlaybackMs: Int,
        bufferForPlaybackAfterRebufferMs: Int
    ) {
        logFunction("initializePlayer")
        playerView.initializePlayer(
            isCached,
            handleAudioFocus,
            minDurationForQualityIncreaseMs,
            maxDurationForQualityDecreaseMs,
            minDurationToRetainAfterDiscardMs,
            bandwidthFraction,
            bufferedFractionToLiveEdgeForQualityIncrease,
            minBufferMs,
            maxBufferMs,
            bufferForPlaybackMs,
            bufferForPlaybackAfterRebufferMs
        )
        // The listener is created per initialization, so each player build gets its own
        // playingJob.
        playerView.addListener(
            object : IxmeRioExoPlayer.Listener() {

                // Holds the delayed error-image reveal started when playback stops.
                private var playingJob: Job? = null

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    viewModel.onIsPlayingChanged(isPlaying)
                    // Playing hides the error image at once and cancels any pending reveal. When
                    // playback stops with a live URL set, the image appears after 1.5 s.
                    // repeatOnLifecycle restarts that wait each time the activity resumes.
                    if (isPlaying) {
                        playingJob?.cancel()
                        errorImageView.visibility = View.INVISIBLE
                    } else {
                        if (viewModel.isLiveUrlEmpty()) return
                        playingJob?.cancel()
                        playingJob = lifecycleScope.launch {
                            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                delay(1_500)
                                errorImageView.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: IxmeRioExoPlayer.PlayWhenReadyChangeReason) {
                    viewModel.onPlayWhenReadyChanged(this@IxmeRioPlayerActivity, playWhenReady, reason)
                }

                // Unless mixing with other apps, audio focus is taken when the player becomes
                // ready and released when it goes idle or ends. Buffering keeps focus.
                override fun onPlaybackStateChanged(state: IxmeRioExoPlayer.State) {
                    logDebug("onPlaybackStateChanged : ${getStateName(state)}")
                    viewModel.onPlaybackStateChanged(state)
                    if (!IxmeRio.isMixWithOthers()) {
                        when (state) {
                            IxmeRioExoPlayer.State.STATE_READY -> {
                                playerView.gainAudio()
                            }

                            IxmeRioExoPlayer.State.STATE_IDLE, IxmeRioExoPlayer.State.STATE_ENDED -> {
                                playerView.releaseAudio()
                            }

                            else -> {
                            }
                        }
                    }
                }

                // Every player error goes to the view model's retry, whatever the error is.
                override fun onPlayerError(error: IxmeRioExoPlayer.PlayerException) {
                    viewModel.retryPlayback()
                }

                override fun onRenderedFirstFrame() {
                    logDebug("onRenderedFirstFrame")
                    onRenderedFirstFrameUnit()
                }

                // Timed metadata from the stream goes to the view model as a JSON string. Null
                // metadata is skipped.
                override fun onMetadata(metadata: JSONObject?) {
                    metadata?.let {
                        viewModel.dispatchJson(it.toString())
                    }
                }
            }
        )
        // A 404 while getDuration() is negative switches to the poster.
        playerView.ixmeRioExoEventListener = IxmeRioExoPlayer.IxmeRioExoEventListener { errorCode ->
            if (errorCode == 404 && playerView.getDuration() < 0) {
                showBackgroundPoster()
            }
            // Any status outside 200–299 is reported with the live URL. For example, 404 is
            // reported (and may also show the poster), 500 is only reported, and 204 does nothing.
            if (200 > errorCode || errorCode >= 300) {
                viewModel.sendPayload(
                    mapOf(
                        "liveUrl" to viewModel.getLiveStreamUrl(),
                        "reason" to errorCode.toString(),
                    )
                )
            }
        }
        // Reporting starts with each new player. onStop and onStart pause and resume it around the
        // background.
        startDurationCheck()
    }

    /**
     * Removes the observers, receiver, content observer, SDK listeners and network callback
     * attached in onCreate, then destroys the view model and resets SDK player state.
     */
    override fun onDestroy() {
        super.onDestroy()
        logFunction("onDestroy")
        IxmeRio.getCloseLiveData().removeObserver(closeObserver)
        IxmeRio.getChangeUserLiveData().removeObserver(changeUserObserver)
        unregisterReceiver(audioStateReceiver)
        callStateListener?.let { getTelephonyManager().listen(it, PhoneStateListener.LISTEN_NONE) }
        settingsObserver?.let { contentResolver.unregisterContentObserver(it) }
        IxmeRio.setAudioMuteListener(null)
        IxmeRio.setShareListener(null)
        IxmeRio.setCustomDialogDismissListener(null)
        IxmeRioNetworkChecker.unregisterNetworkCallback(this)
        viewModel.destroy()
        IxmeRio.resetPlayerState()
        IxmeRio.unregisterLifecycleCallbacks()
        IxmeRio.sendEvent(
            this,
            "player_close",
            IxmeRioLog.Feature.ACTION,
            mapOf("type" to if (isPipMode) "pip" else "normal")
        )
        // The dismiss event is sent only if handleLiveResponse recorded a campaign id on the
        // shared event.
        if (viewModel.getCampaignEvent().campaignId != null) {
            viewModel.sendEvent(
                "DETAIL_ON_SDK_PLAYER_DISMISS",
                IxmeRioEvent.EventCategory.DETAIL_PLAYER,
                IxmeRioEvent.EventType.SYSTEM,
                ixmerioSessionId
            )
        }
    }

    /**
     * Saves the PiP flag under the same key that onCreate and onRestoreInstanceState read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            "extra_is_pip_mode",
            isPipMode
        )
    }

    /**
     * Hands sharing to the host app's handler. A missing handler is skipped, but the call is still
     * logged. It uses its own pending flag, separate from the custom share helpers, and
     * onUserLeaveHint checks both.
     */
    override fun showShareSheet(data: IxmeRioPlayerShareData) {
        if (!shareSheetPending.getAndSet(true)) {
            lifecycleScope.launch {
                val handler = IxmeRio.getHandler()
                handler?.handleShare(this@IxmeRioPlayerActivity, data)
                IxmeRio.logInternal("IxmeRioLogType.CALLBACK", "handleShare >> $data")

                delay(1L)

                // PIP 모드일 경우 웹뷰를 깨우지 않는다.
                if (!isPipMode) {
                    showWebView()
                }
                delay(100L)
                shareSheetPending.set(false)
            }
        }
    }

    /**
     * Every explicit mute change goes through applyMuteState, which also caches the state.
     */
    override fun setMuted(isMuted: Boolean) {
        applyMuteState(isMuted)
    }

    override fun setPlaybackSpeed(rate: Float) {
        playerView.setPlaybackSpeed(rate)
    }

    /**
     * Before any mute change, this reads the start-muted setting or the live device volume. After
     * one, it returns the cached value.
     */
    override fun isMuted(): Boolean {
        return getMuteState() ?: false
    }

    /**
     * Ignored in PiP. Sizes and offsets arrive in dp and are converted with dpToPx. The frame is
     * kept in savedLayoutParams so that leaving PiP can restore it.
     */
    override fun setVideoPosition(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        isCenterCrop: Boolean
    ) {
        if (isPipMode) return
        logDebug("setVideoPosition = ($x, $y, $width, $height, $isCenterCrop)")

        // isCenterCrop picks zoom (crop to fill) or fit for the player, and the matching scale
        // type for the error image.
        if (isCenterCrop) {
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_ZOOM)
            errorImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            playerView.setResizeMode(IxmeRioExoPlayer.ResizeMode.RESIZE_MODE_FIT)
            errorImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        videoPositionX = x
        videoPositionY = y

        // The same params object is applied through copies and also saved for the PiP restore.
        val layoutParams = ConstraintLayout.LayoutParams(
            width.dpToPx(this).toInt(),
            height.dpToPx(this).toInt()
        )
        applyLayoutParams(layoutParams)
        setViewPosition(x.dpToPx(this), y.dpToPx(this))
        savedLayoutParams = layoutParams
    }

    /**
     * Keep-open follows whether the video is wider. Each show replaces the dismiss listener. On
     * dismiss it resets the chat layout and, for wide videos, restores the system bars for the
     * current orientation.
     */
    override fun showChatInput() {
        chatInputDialog.setKeepOpen(viewModel.isVideoWider())
        chatInputDialog.show()
        chatInputDialog.setOnDismissListener {
            viewModel.resetChatLayout()
            if (viewModel.isVideoWider()) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showSystemBars(this)
                } else {
                    hideSystemBars(this)
                }
            }
        }
    }

    override fun hideChatInput() {
        chatInputDialog.dismiss()
    }

    /**
     * Null arguments leave the current hint, button text or length limit unchanged.
     */
    override fun setChatInputOptions(hint: String?, btnText: String?, maxLength: Int?) {
        hint?.let { chatInputDialog.setHint(it) }
        btnText?.let { chatInputDialog.setSendButtonText(it) }
        maxLength?.let { chatInputDialog.setMaxLength(it) }
    }

    /**
     * Mutes through playerView's device-mute call rather than through applyMuteState, so muteCache
     * is not updated.
     */
    override fun muteDevice() {
        playerView.setDeviceMuted(true)
    }

    override fun applyImmersiveMode() {
        enableImmersiveMode(this)
    }

    override fun moveClientAppToFront() {
        bringAppToFront()
    }

    /**
     * Pixel heights are converted to dp, the unit in which sendSafeAreaMargin receives the
     * margins.
     */
    private fun getStatusBarInset(): Int = pxToDp(getStatusBarHeight(this), this).toInt()

    /**
     * Falls back to the status-bar inset when the navigation bar reports a height of 0.
     */
    private fun getNavigationBarInset(): Int {
        val navigationBarInset = pxToDp(getNavigationBarHeight(this), this).toInt()
        return if (navigationBarInset == 0) getStatusBarInset() else navigationBarInset
    }

    /**
     * Places the inset on the side where the system bar sits for that rotation and sends the
     * rotation in degrees. For example, ROTATION_270 (value 3) gives 270 degrees with the
     * navigation inset on the right.
     */
    override fun applyRotation(rotation: Int) {
        val rotateDegrees = rotation * 90
        // 상태바가 숨겨졌거나 투명한 경우에만 상태바 높이만큼 여백을 준다.
        val statusBarInset = if ((!IxmeRio.isVisibleStatusBar() || IxmeRio.isStatusBarTransparent()) && !viewModel.isVideoWider()) {
            getStatusBarInset()
        } else {
            0
        }
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        // Top and bottom use the status-bar inset, and left and right use the navigation inset.
        // Unknown rotation values return without sending anything.
        when (rotation) {
            Surface.ROTATION_0 -> top = statusBarInset
            Surface.ROTATION_90 -> left = getNavigationBarInset()
            Surface.ROTATION_180 -> bottom = statusBarInset
            Surface.ROTATION_270 -> right = getNavigationBarInset()
            else -> return
        }
        viewModel.sendSafeAreaMargin(left, top, right, bottom, rotateDegrees)
    }

    /**
     * Applies the ratio to the poster and redraws it for the device type.
     */
    override fun setVideoAspectRatio(ratio: String, isLandscape: Boolean) {
        backgroundWebView.setRatio(ratio, isLandscape)
        backgroundWebView.showBackground(isTablet())
    }

    /**
     * Cancels the duration reporter before releasing, so nothing reads a released player.
     */
    override fun releasePlayer() {
        logFunction("releasePlayer")
        durationCheckJob?.cancel()
        playerView.releasePlayer()
    }

    /**
     * Reports CLOSING with the current PiP flag, removes the task from recents and suppresses the
     * exit transition.
     */
    override fun close() {
        IxmeRio.notifyPlayerStatusChanged(isPipMode, IxmeRio.PlayerLifecycle.CLOSING)
        finishAndRemoveTask()
        overridePendingTransition(0, 0)
    }

    /**
     * Entry through this overload, which updatePictureInPictureParams uses, returns false without
     * entering when PiP is disabled in the SDK.
     */
    override fun enterPictureInPictureMode(params: PictureInPictureParams): Boolean {
        return if (IxmeRio.isEnabledPictureInPictureMode()) super.enterPictureInPictureMode(params) else false
    }

    companion object {
        /**
         * Builds the launch intent with the page URL and an optional session id. A null id makes
         * the activity generate one.
         */
        fun createIntent(
            context: Context,
            webViewUrl: String,
            ixmerioSessionId: String?
        ): Intent {
            return Intent(context, IxmeRioPlayerActivity::class.java).apply {
                // NEW_DOCUMENT with NEW_TASK gives the player its own recents entry. SINGLE_TOP
                // with CLEAR_TOP lets an existing instance at the top receive the relaunch through
                // onNewIntent.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                // The open animation is suppressed only when no preview transition options are
                // set.
                if (IxmeRio.getPreviewTransitionOptions() == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                putExtra("extra_web_url", webViewUrl)
                putExtra("extra_ixmerio_session_id", ixmerioSessionId)
            }
        }
    }
}
