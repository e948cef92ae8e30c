/*
 * Hosts the chat input view in a full-screen, transparent, non-cancelable dialog whose keyboard
 * starts hidden. It reports keyboard height, keyboard hiding and the input's laid-out height to a
 * listener. Touches while the keyboard is up close the keyboard and are also passed to the host
 * Activity. Back first closes the keyboard and then closes the dialog. The host must register the
 * exposed lifecycle observer itself.
 */
package cloud.ixmerio.sdk.common.chat

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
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

class IxmeRioCommentInputDialog(
    private val context: Context,
    private val listener: CommentInputListener
) : Dialog(context, CommonStyles.themeDefault) {
    private val inputView by lazy {
        findViewById<IxmeRioChatInputView>(CommonIds.divider)!!
    }
    private var keyboardShown = false
    private var keepOpen = false
    private var screenHeight = 0
    /**
     * Display height minus the decor view's bottom at the last shrink, sent again when the input's
     * height changes.
     */
    private var keyboardHeight = 0
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> dismiss()
            else -> {}
        }
    }
    /**
     * Example: a 2000 px display whose bottom shrinks to 1300 gives a keyboard height of 700.
     * screenHeight stays zero until the global layout listener in onCreate has run, and an
     * oldBottom of zero skips the first layout. Growth reports hidden without those checks.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val heightPixels = context.resources.displayMetrics.heightPixels
        // Layout shrank: the keyboard is covering the bottom of the screen
        if (bottom < oldBottom && screenHeight != 0 && oldBottom != 0) {
            keyboardShown = true
            keyboardHeight = heightPixels - bottom
            listener.onKeyboardShown(keyboardHeight)
        } else if (bottom > oldBottom) {
            keyboardShown = false
            listener.onKeyboardHidden()
        }

    }

    init {
        // Back is handled in onBackPressed, so Dialog's cancelable handling does not close it.
        setCancelable(false)
        setContentView(CommonLayouts.layoutDialogError)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The keyboard starts hidden, and focusInput raises it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        window?.attributes?.windowAnimations = CommonStyles.themeLight
    }

    fun clearInput() {
        inputView.clear()
    }

    fun getInputHeight(): Int = inputView.height

    /**
     * The observer is not added here, so ON_DESTROY dismisses the dialog only if the host adds it
     * to a lifecycle.
     */
    fun getLifecycleObserver() = lifecycleObserver

    fun focusInput() {
        inputView.let {
            it.requestFocus()
            it.getInputMethodManager().showSoftInput(it, 0)
        }
    }

    fun setHint(hint: String) {
        inputView.setHint(hint)
    }

    fun setSendButtonText(text: String) {
        inputView.setSendBtnText(text)
    }

    override fun dismiss() {
        try {
            super.dismiss()
            // The listener hears of every dismiss, including those from back, cancel and destroy.
            listener.dismiss()
            window?.decorView?.removeOnLayoutChangeListener(layoutChangeListener)
            inputView.visibility = View.GONE
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * A press while the keyboard is up closes it. When the context is an Activity, each event is
     * also handed to it so views behind the dialog receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && keyboardShown) {
            inputView.let {
                it.getInputMethodManager().hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        (context as? Activity)?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // A back press with the keyboard up only closes the keyboard. With the keyboard closed,
        // cancel dismisses the dialog even though it is non-cancelable.
        if (keyboardShown) {
            inputView.let {
                it.getInputMethodManager().hideSoftInputFromWindow(it.windowToken, 0)
            }
        } else {
            cancel()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputView.let {
            it.setOnSendMessageListener(listener.getSendMessageListener())
            it.setOnHeightChangeListener {
                // When the input's height changes, the last keyboard height is sent again so the
                // host can reposition.
                listener.onKeyboardShown(keyboardHeight)
            }
            // Removes itself after the first report where both heights are nonzero, so
            // onInputHeightChanged fires once per onCreate.
            it.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    screenHeight = context.resources.displayMetrics.heightPixels
                    // Report the input height once it has been laid out
                    if (screenHeight != 0 && getInputHeight() != 0) {
                        listener.onInputHeightChanged(getInputHeight())
                        inputView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    override fun show() {
        try {
            super.show()
            // The listener hears onShow before the input animates in, which happens 200 ms later
            // and only when the context is a LifecycleOwner.
            listener.onShow()
            inputView.onShown()
            inputView.setKeepOpen(keepOpen)
            window?.decorView?.addOnLayoutChangeListener(layoutChangeListener)
            (context as? LifecycleOwner)?.lifecycleScope?.launch {
                delay(200)
                TransitionSet().apply{
                    addTransition(Fade())
                    addTransition(Slide(Gravity.TOP))
                    addTarget(inputView)
                }.also {
                    (inputView.parent as? ViewGroup)?.let { root -> TransitionManager.beginDelayedTransition(root, it) }
                    inputView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    interface CommentInputListener {
        fun onShow()
        fun dismiss()
        fun onKeyboardShown(keyboardHeight: Int)
        fun onKeyboardHidden()
        fun onInputHeightChanged(inputViewHeight: Int)
        fun getSendMessageListener(): (String) -> Unit
    }
}
