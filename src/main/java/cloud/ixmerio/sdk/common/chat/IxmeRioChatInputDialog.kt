/*
 * Hosts a chat input view in a full-screen, transparent, undimmed dialog that opens with the
 * keyboard showing. It tells a listener where the input should sit as the keyboard moves. While
 * cancelable, it closes when the keyboard closes, when a touch reaches the dialog or when the host
 * pauses. show attaches the layout listener and animates the view in, and dismiss detaches it and
 * hides the view. A screenHeight of zero means no keyboard layout has been measured yet.
 */
package cloud.ixmerio.sdk.common.chat

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import cloud.ixmerio.sdk.common.CommonIds
import cloud.ixmerio.sdk.common.CommonLayouts
import cloud.ixmerio.sdk.common.CommonStyles
import cloud.ixmerio.sdk.common.extension.logException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IxmeRioChatInputDialog(
    private val context: Context,
    private val listener: ChatInputListener
) : Dialog(context, CommonStyles.themeDark) {
    private val inputView by lazy {
        findViewById<IxmeRioChatInputView>(CommonIds.divider)!!
    }
    private var keyboardShown = false
    private var keepOpen = false
    private var screenHeight = 0
    /**
     * Bottom edge used to place the input: the full display height on the first measurement, then
     * the decor view's bottom after that.
     */
    private var layoutBottom = 0
    private var cancelable = true
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> dismiss()
            else -> {}
        }
    }
    /**
     * The value passed as keyboardHeight is layoutBottom minus the input height. Example: a 2000
     * px display and a 150 px input give 1850 on the first call, and a later layout with bottom
     * 1200 gives 1050.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        // Layout grew back after having been measured: the keyboard was closed
        if (bottom > oldBottom && screenHeight != 0) {
            keyboardShown = false
            if (cancelable) dismiss()
        } else {
            keyboardShown = true
            screenHeight = context.resources.displayMetrics.heightPixels
            layoutBottom = if (layoutBottom == 0) {
                screenHeight
            } else bottom
            listener.onKeyboardChanged(screenHeight, layoutBottom - inputView.height)
        }
    }

    init {
        setContentView(CommonLayouts.layoutDialogError)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        window?.attributes?.windowAnimations = CommonStyles.themeLight

        (context as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
    }

    fun clearInput() {
        inputView.clear()
    }

    fun setHint(hint: String) {
        inputView.setHint(hint)
    }

    fun setKeepOpen(keepOpen: Boolean) {
        this.keepOpen = keepOpen
    }

    fun setMaxLength(maxLength: Int) {
        inputView.setMaxLength(maxLength)
    }

    fun setSendButtonText(text: String) {
        inputView.setSendBtnText(text)
    }

    override fun dismiss() {
        // An exception from any step is logged, not thrown, and a throw from super.dismiss skips
        // the cleanup after it.
        try {
            super.dismiss()
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
            window?.decorView?.removeOnLayoutChangeListener(layoutChangeListener)
            inputView.visibility = View.GONE
        } catch (e: Exception) {
            logException(e)
        }
    }

    override fun onBackPressed() {
        // When the dialog is not cancelable and the keyboard is up, only the super call runs, and
        // Dialog's own handling cancels only when cancelable.
        if (cancelable || !keyboardShown) {
            dismiss()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputView.let {
            it.setOnSendMessageListener(listener.getSendMessageListener())
            // Here it is the new input height, and the listener gets the same bottom-minus-height
            // value as from the layout listener.
            it.setOnHeightChangeListener {
                listener.onKeyboardChanged(screenHeight, layoutBottom - it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The reset makes the next layout after a reshow count as a fresh measurement rather than
        // a keyboard close.
        screenHeight = 0
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (cancelable) dismiss()
        return super.onTouchEvent(event)
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    override fun show() {
        try {
            super.show()
            (context as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
            inputView.onShown()
            // keepOpen is only handed on here, so setKeepOpen must be called before show to take
            // effect.
            inputView.setKeepOpen(keepOpen)
            window?.decorView?.addOnLayoutChangeListener(layoutChangeListener)
            (context as? LifecycleOwner)?.lifecycleScope?.launch {
                delay(200)
                TransitionSet().apply{
                    addTransition(Fade())
                    addTransition(Slide(Gravity.TOP))
                    addTarget(inputView)
                }.also {
                    (inputView.parent as? ViewGroup)?.let { root ->
                        TransitionManager.beginDelayedTransition(root, it)
                    }
                    inputView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Receives the display height and the computed input position, and supplies the callback for
     * sent text.
     */
    interface ChatInputListener {
        fun onKeyboardChanged(screenHeight: Int, keyboardHeight: Int)
        fun getSendMessageListener(): (String) -> Unit
    }
}
