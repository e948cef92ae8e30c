/*
 * Hosts a full-screen swipeable shortform feed view and ties it to a handler chosen from a
 * companion registry keyed by the session id in the launching intent. onCreate sets the layout and
 * registers a settings observer whose debounced callbacks mute or unmute the feed. It shows an
 * optional transition image before calling the subclass's onPlayerReady, and installs a proxy
 * handler that resolves getHandler on every callback. A comment input dialog is shown, focused and
 * cleared from the feed view's LiveData, and sent text goes back to the feed. notifyStaticLiveData
 * finishes open instances, and onDestroy reports dismissal, drops this session's handler and
 * unregisters the observer.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import cloud.ixmerio.sdk.common.IxmeRioBaseActivity
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioResizeMode
import cloud.ixmerio.sdk.common.chat.IxmeRioCommentInputDialog
import cloud.ixmerio.sdk.common.extension.debounce
import cloud.ixmerio.sdk.common.extension.debugLog
import cloud.ixmerio.sdk.common.extension.hasMessageLiveData
import cloud.ixmerio.sdk.common.extension.isTablet
import cloud.ixmerio.sdk.common.extension.throttleFirst
import cloud.ixmerio.sdk.common.utils.IxmeRioStaticLiveData
import cloud.ixmerio.sdk.common.utils.VolumeChangeObserver
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

import com.bumptech.glide.Glide

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 세션별로 등록된 핸들러를 사용하는 상세 타입 숏폼 Activity의 베이스 구현체 입니다.
 */
abstract class IxmeRioShortformDetailTypeBaseActivity : IxmeRioBaseActivity() {

    /**
     * Read lazily from the intent, so it is null when the extra is absent; null is also a usable
     * key in handlers.
     */
    val ixmerioSessionId: String? by lazy { intent.getStringExtra("extra_ixmerio_session_id") }

    // 현재 세션의 핸들러가 없으면 마지막으로 등록된 핸들러를 사용합니다.
    fun getHandler(): IxmeRioShortformHandler {
        // handlers is a linkedMapOf, so keys iterate in insertion order and lastOrNull yields the
        // most recently inserted session id, or null on an empty map.
        val lastSessionId = handlers.keys.lastOrNull()
        // Falls back from this session's handler to the last registered one, then to a new default
        // IxmeRioShortformHandler that is not stored, so each call in that case builds a fresh
        // instance.
        return handlers[ixmerioSessionId] ?: handlers[lastSessionId] ?: IxmeRioShortformHandler()
    }
    /**
     * The !! makes a missing view throw on first access instead of yielding null.
     */
    private val transitionImageView: ImageView by lazy { findViewById<ImageView>(R.id.transitionImageView)!! }
    protected val fullSwipeFeedView: IxmeRioShortformDetailTypeView by lazy {
        findViewById<IxmeRioShortformDetailTypeView>(R.id.fullSwipeFeedView)!!
    }

    /**
     * With no shorts loaded the activity closes normally; otherwise the back press goes to the
     * feed view.
     */
    override fun onBackPressed() {
        if (fullSwipeFeedView.getShortsList().isEmpty()) {
            super.onBackPressed()
        } else {
            fullSwipeFeedView.onBackPressed()
        }
    }

    /**
     * Invoked once from onCreate, either at once or 400 ms after the transition image is loaded.
     */
    abstract fun onPlayerReady()

    /**
     * Wrapped by throttleFirst on lifecycleScope; the first call also creates the lazy dialog if
     * it does not exist yet.
     */
    private val showCommentInputCallback: (Unit) -> Unit = throttleFirst(coroutineScope = lifecycleScope) {
        debugLog("SHOW_CHAT_INPUT")
        commentInputDialog.show()
    }
    private val sendCommentCallback: (String) -> Unit = throttleFirst(coroutineScope = lifecycleScope) { message: String ->
        debugLog("SEND_COMMENT")
        fullSwipeFeedView.sendComment(message)
    }
    /**
     * Created on first access, which is in onCreate when its lifecycle observer is added; the
     * listener keeps the feed's keyboard height, input height and shown state in step with the
     * dialog.
     */
    private val commentInputDialog: IxmeRioCommentInputDialog by lazy {
        IxmeRioCommentInputDialog(
            this, object : IxmeRioCommentInputDialog.CommentInputListener {

                override fun getSendMessageListener(): (String) -> Unit
                    = { message -> sendCommentCallback.invoke(message) }

                override fun onInputHeightChanged(height: Int) {
                    fullSwipeFeedView.setCommentInputHeight(height)
                }

                override fun onKeyboardShown(height: Int) {
                    fullSwipeFeedView.setKeyboardHeight(height)
                }

                override fun onKeyboardHidden() {
                    // A hidden keyboard is reported to the feed as height 0.
                    fullSwipeFeedView.setKeyboardHeight(0)
                }

                override fun dismiss() {
                    fullSwipeFeedView.shownCommentInputLiveData(false)
                }

                override fun onShow() {
                    fullSwipeFeedView.shownCommentInputLiveData(true)
                }
            }
        ).apply {
            // Dismissal also resets the feed's keyboard height to 0, separately from the
            // listener's dismiss callback.
            setOnDismissListener {
                fullSwipeFeedView.setKeyboardHeight(0)
            }

            val commentInputStringKey =
                getString(R.string.ixmerio_short_form_comment_hint)
            setHint(commentInputStringKey)

            val commentSendString =
                getString(R.string.ixmerio_short_form_comment_send)
            setSendButtonText(commentSendString)
        }
    }
    /**
     * Holds the instance registered in onCreate so onDestroy can unregister that same object; null
     * until then.
     */
    private var settingsObserver: VolumeChangeObserver? = null
    private val videoUnmutedCallback: (Unit) -> Unit = {
        fullSwipeFeedView.setMuted(false)
    }
    /**
     * Mutes only when the music stream volume is 0, so a change that leaves sound audible never
     * mutes; unmuting has no such check. Nothing happens if the service is not an AudioManager.
     */
    private val videoMutedCallback: (Unit) -> Unit = {
        (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.run {
            if (getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                fullSwipeFeedView.setMuted(true)
            }
        }
    }
    /**
     * Both volume callbacks go through debounce with a 300 ms window on lifecycleScope.
     */
    private val debouncedVideoUnmuted = debounce(300L, lifecycleScope, videoUnmutedCallback)
    private val debouncedVideoMuted = debounce(300L, lifecycleScope, videoMutedCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixmerio_short_form_detail_activity)
        window.setSoftInputMode(IxmeRioShortform.getSoftInputMode().mode)
        lifecycle.addObserver(commentInputDialog.getLifecycleObserver())


        val settingsObserver = VolumeChangeObserver(
            this,
            {
                debouncedVideoUnmuted.invoke(Unit)
            },
            {
                debouncedVideoMuted.invoke(Unit)
            }
        )

        // notifyForDescendants is true, so changes anywhere under Settings.System reach the
        // observer.
        contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver)
        this.settingsObserver = settingsObserver

        // A pending bitmap is shown in transitionImageView under the shared transition name;
        // without one the else branch runs the same final steps immediately.
        IxmeRioShortform.transitionBitmap?.also { bitmap ->
            transitionImageView.apply {
                transitionName = getString(R.string.shop_live_activity_name_transition_key)
                visibility =  View.VISIBLE
            }
            transitionImageView.apply {
                // FIT_CENTER on tablets or with FIT resize mode, otherwise CENTER_CROP; the Glide
                // transform below uses the same test so both agree.
                scaleType = if (isTablet() || IxmeRioShortform.resizeMode == IxmeRioResizeMode.FIT) {
                    ImageView.ScaleType.FIT_CENTER
                } else {
                    ImageView.ScaleType.CENTER_CROP
                }
            }
            Glide.with(this).load(bitmap).let {
                if (isTablet() || IxmeRioShortform.resizeMode == IxmeRioResizeMode.FIT) {
                    it.fitCenter()
                } else {
                    it.centerCrop()
                }
            }.into(transitionImageView)

            // Cleared after loading so a later launch does not show this bitmap again.
            IxmeRioShortform.transitionBitmap = null

            // Timeline: onPlayerReady at 400 ms, then at 1000 ms the transition name is cleared
            // and the feed background turns black.
            lifecycleScope.launch {
                delay(400)
                onPlayerReady()
                delay(600)
                transitionImageView.apply {
                    transitionName = null
                }
                fullSwipeFeedView.setBackgroundColor(Color.BLACK)
            }
        } ?: run {
            onPlayerReady()
            transitionImageView.apply {
                transitionName = null
            }
            fullSwipeFeedView.setBackgroundColor(Color.BLACK)
        }

        // When video initializes while the transition image is still visible, the image is hidden
        // 300 ms later.
        fullSwipeFeedView.setVideoInitializedListener {
            if(transitionImageView.visibility == View.VISIBLE) {
                lifecycleScope.launch {
                    delay(300)
                    transitionImageView.visibility = View.GONE
                }
            }
        }

        // -1 means no color configured; only other values are applied to the window.
        if (IxmeRioShortform.systemBarColorData.statusBarColor != -1) {
            window.statusBarColor = IxmeRioShortform.systemBarColorData.statusBarColor
        }
        if (IxmeRioShortform.systemBarColorData.navigationBarColor != -1) {
            window.navigationBarColor = IxmeRioShortform.systemBarColorData.navigationBarColor
        }

        fullSwipeFeedView.setVisibleBackButton(true)

        // Every override calls getHandler() at call time, so a handler registered for this session
        // after onCreate is still used, and the banner and product listeners are read anew on each
        // access.
        fullSwipeFeedView.setHandler(object : IxmeRioShortformHandler() {
            override fun onShare(context: Context, data: IxmeRioShortformShareData) {
                getHandler().onShare(context, data)
            }

            override fun onShare(context: Context, url: String) {
                getHandler().onShare(context, url)
            }

            override val onClickBannerListener: IxmeRioShortformUrlListener?
                get() = getHandler().onClickBannerListener

            override val onClickProductListener: IxmeRioShortformProductListener?
                get() = getHandler().onClickProductListener

            override fun onError(context: Context, error: IxmeRioCommonError) {
                getHandler().onError(context, error)
            }

            override fun onEvent(
                context: Context,
                callback: ShortformCallback?,
                command: String,
                payload: Map<String, Any>
            ) {
                getHandler().onEvent(context, callback, command, payload)
            }

            override fun onShortsAttached(data: IxmeRioShortformData) {
                getHandler().onShortsAttached(data)
            }

            override fun onShortsDetached(data: IxmeRioShortformData) {
                getHandler().onShortsDetached(data)
            }
        })

        // On successful load, sends DETAIL_ON_PLAYER_SHOW to the handler and a player-shown bridge
        // message with the first short's srn (null for an empty list) and true.
        fullSwipeFeedView.initializeSuccessLiveData.observe(this) {
            getHandler().onEvent(
                this,
                null,
                "DETAIL_ON_PLAYER_SHOW",
                IxmeRioShortformMessageEmpty().toMap()
            )
            IxmeRioShortformBridgeInterface.sendMessage(
                IxmeRioShortformCustomerSendingMessage.ON_CHANGED_SHORTFORM_DETAIL_PLAYER_SHOWN,
                IxmeRioShortformMessagePlayerShown(
                    it.shortsList?.firstOrNull()?.srn,
                    true
                )
            )

            // An empty or null list hides the transition image here directly.
            if(it.shortsList.isNullOrEmpty()) transitionImageView.visibility = View.GONE
        }

        // Any initialization error closes the activity.
        fullSwipeFeedView.initializeErrorLiveData.observe(this) {
            finish()
        }

        // Values posted through notifyStaticLiveData finish this activity; delay is passed as 50.
        staticLiveData.hasMessageLiveData(this, delay = 50) {
            finish()
        }

        // Null and false are ignored; only true opens the comment input.
        fullSwipeFeedView.showCommentInputLiveData.observe(this) { isShowing ->
            isShowing ?: return@observe
            if (isShowing) {
                showCommentInputCallback.invoke(Unit)
            }
        }

        fullSwipeFeedView.focusCommentInputLiveData.observe(this) { event ->
            event ?: return@observe
            commentInputDialog.focusInput()
        }

        fullSwipeFeedView.writeCommentLiveData.observe(this) { event ->
            event ?: return@observe
            commentInputDialog.clearInput()
        }

        getHandler().onCreate()
        // After getHandler().onCreate, an activity recreated from saved state finishes straight
        // away.
        if(savedInstanceState != null) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Order matters: the dismiss event, handler onDestroy and bridge message run before the
        // handler is removed, so getHandler still finds this session's handler. getOrNull gives a
        // null srn when the current index is out of range.
        getHandler().onEvent(this, null, "DETAIL_ON_PLAYER_DISMISS", IxmeRioShortformMessageEmpty().toMap())
        getHandler().onDestroy()
        IxmeRioShortformBridgeInterface.sendMessage(
            IxmeRioShortformCustomerSendingMessage.ON_CHANGED_SHORTFORM_DETAIL_PLAYER_SHOWN,
            IxmeRioShortformMessagePlayerShown(
                fullSwipeFeedView.getShortsList().getOrNull(fullSwipeFeedView.getCurrentIndex())?.srn,
                false
            )
        )
        handlers.remove(ixmerioSessionId)
        settingsObserver?.run {
            contentResolver.unregisterContentObserver(this)
        }
    }

    companion object {

        /**
         * Shared by all instances of the activity, so one notification reaches every observing
         * instance.
         */
        private val staticLiveData: IxmeRioStaticLiveData<Boolean> = IxmeRioStaticLiveData()

        /**
         * Keys may be null, and insertion order decides the fallback in getHandler.
         */
        internal val handlers = linkedMapOf<String?, IxmeRioShortformHandler>()

        /**
         * LiveData's value may be set directly only on the main thread, so other threads use
         * postValue.
         */
        internal fun notifyStaticLiveData() {
            if (Looper.myLooper() == Looper.getMainLooper())
                staticLiveData.value = true
            else
                staticLiveData.postValue(true)
        }
    }
}
