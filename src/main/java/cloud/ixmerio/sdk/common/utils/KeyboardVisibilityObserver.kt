/*
 * Detects the soft keyboard showing or hiding by reading the window's visible display frame on
 * every global layout pass and comparing its height with the previous pass. attach and detach add
 * or remove the layout listener. Once lifecycleObserver is registered on a Lifecycle, it calls
 * them on ON_CREATE and ON_DESTROY. A height change larger than VISIBLE_THRESHOLD pixels either
 * reports a keyboard height through onKeyboardChanged or calls onKeyboardHidden.
 */
package cloud.ixmerio.sdk.common.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class KeyboardVisibilityObserver(
    private val window : Window,
    private val onKeyboardChanged: ((keyboardHeight: Int, bottom: Int) -> Unit)? = null,
    private val onKeyboardHidden: (() -> Unit)? = null
) {
    companion object {
        private const val VISIBLE_THRESHOLD = 350
    }

    private fun getNavigationBarHeight(): Int {
        return try {
            // If the resource is absent, getIdentifier yields 0, the dimension lookup throws, and
            // 0 is returned.
            val resourceId = window.context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            window.context.resources.getDimensionPixelOffset(resourceId)
        } catch (e: Exception) {
            0
        }
    }

    val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> attach()
            Lifecycle.Event.ON_DESTROY -> detach()
            else -> {}
        }
    }

    private val visibleFrame = Rect()
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }
    private var previousHeight = 0
    private var keyboardVisible = false


    private fun onGlobalLayout() {
        window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleHeight = visibleFrame.height()

        if (previousHeight != 0) {
            // Example: previous 2000 and visible 1400 gives 2000 > 1750, so the keyboard counts as
            // shown; a decor height of 2400, frame bottom of 1500 and navigation bar of 100 then
            // give a keyboard height of 800.
            if (previousHeight > (visibleHeight + VISIBLE_THRESHOLD)) {
                val keyboardHeight = window.decorView.height - visibleFrame.bottom - getNavigationBarHeight()
                onKeyboardChanged?.invoke(keyboardHeight, visibleFrame.bottom)
                keyboardVisible = true
            } else if ((previousHeight + VISIBLE_THRESHOLD) < visibleHeight) {
                onKeyboardHidden?.invoke()
                keyboardVisible = false
            }
        } else {
            // The first pass always reports a height, even when no keyboard is up.
            val keyboardHeight = window.decorView.height - visibleFrame.bottom - getNavigationBarHeight()
            onKeyboardChanged?.invoke(keyboardHeight, visibleFrame.bottom)
        }

        previousHeight = visibleHeight
    }

    fun attach() {
        // Removing the listener first keeps repeated attach calls from registering it twice.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun detach() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

}
