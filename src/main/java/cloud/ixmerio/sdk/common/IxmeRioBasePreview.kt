/*
 * Shows one floating, non-focusable preview window over an activity at a time, and lets the user
 * drag it, tap it, or drop it off-screen to hide it. All state lives in the companion object, so
 * each new innerShowPopup call first tears down the previous window, keyboard observer and
 * edge-slide job before building the next one. The caller supplies the content view and callbacks,
 * and this code wires them to the activity's lifecycle events, keyboard visibility changes and
 * touch events on that view. The position and size fields are shared by the keyboard callbacks,
 * the drag handler and the edge-slide coroutine, and feed every update call.
 */
package cloud.ixmerio.sdk.common

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.extension.getCutoutHeight
import cloud.ixmerio.sdk.common.extension.getStatusBarHeight
import cloud.ixmerio.sdk.common.utils.KeyboardVisibilityObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
class IxmeRioBasePreview {

    /**
     * Every field is process-wide, so only one preview is tracked at a time and showing another
     * replaces it.
     */
    companion object{
        /**
         * Stored together with the lifecycle it was added to, so the next show can remove it from
         * that same lifecycle.
         */
        private var lifecycleObserver: LifecycleObserver? = null
        private var observedLifecycle: Lifecycle? = null
        private var keyboardUtil: KeyboardVisibilityObserver? = null
        /**
         * innerHidePopup leaves this reference in place; it is set to null only on ON_DESTROY.
         */
        private var popupWindow: PopupWindow? = null
        /**
         * Window size in pixels, passed to every update call.
         */
        private var fixedWidth = 0
        private var fixedHeight = 0
        /**
         * Top-left corner of the window in screen pixels, rewritten by the show code, the drag
         * handler, the tap snap and the edge slide.
         */
        private var positionX = 0
        private var positionY = 0
        /**
         * Coroutine that slides the window to a side edge; a new press, a new show or a hide
         * cancels it.
         */
        private var pastedSidePreviewJob: Job? = null
        /**
         * Contents of the list last shown; emptied on dismiss and on a failed show so the same
         * list can be shown again.
         */
        private val currentVideoUrls: MutableList<String> = mutableListOf()

        @JvmStatic
        fun getFixedHeight(): Int = fixedHeight

        @JvmStatic
        fun getFixedWidth(): Int = fixedWidth

        @JvmStatic
        fun getPositionX(): Int = positionX

        @JvmStatic
        fun getPositionY(): Int = positionY

        /**
         * Reports false when no window has been created yet.
         */
        @JvmStatic
        fun isShowing(): Boolean = popupWindow?.isShowing ?: false

        /**
         * The setters only store values; the window moves at the next update call made by the
         * keyboard, drag or slide code.
         */
        @JvmStatic
        fun setFixedHeight(height: Int) {
            fixedHeight = height
        }

        @JvmStatic
        fun setFixedWidth(width: Int) {
            fixedWidth = width
        }

        @JvmStatic
        fun setPositionX(x: Int) {
            positionX = x
        }

        @JvmStatic
        fun setPositionY(y: Int) {
            positionY = y
        }

        /**
         * Stops keyboard tracking and any edge slide before dismissing. The dismiss goes through
         * the override below, which clears the URL list and, once super.dismiss runs, fires the
         * dismiss listener.
         */
        @JvmStatic
        fun innerHidePopup() {
            keyboardUtil?.detach()
            keyboardUtil = null
            pastedSidePreviewJob?.cancel()
            popupWindow?.dismiss()
        }

        // Short haptic tick
        private fun callVibrate(context: Context) {
            // A single 15 ms pulse. On API 26+ it plays with amplitude 50 out of 255. Older
            // devices get a pattern with a 0 ms leading delay. The -1 means no repeat.
            val pattern = longArrayOf(15L)
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createWaveform(pattern, intArrayOf(50), -1))
            } else {
                vibrator?.vibrate(longArrayOf(0L) + pattern, -1)
            }
        }

        /**
         * Builds and shows the preview at a corner, binds it to the activity lifecycle and
         * keyboard, and installs the drag, tap and release handling. It hands the window to
         * _innerInitialize at the end.
         */
        @JvmStatic
        fun innerShowPopup(
            activity: Activity,
            height: Int,
            width: Int,
            videoUrls: List<String>,
            marginTop: Int,
            marginBottom: Int,
            marginLeft: Int,
            marginRight: Int,
            hideOnRelease: Boolean,
            enableVibration: Boolean,
            draggable: Boolean,
            position: IxmeRioPreviewPositionConfig,
            listener: View.OnClickListener?,
            _innerView: View,
            _innerInitialize: (PopupWindow?) -> Unit,
            _innerOnResumeAction: () -> Unit,
            _innerOnPauseAction: () -> Unit,
            _innerClickAction: () -> Unit,
            _innerDismissAction: () -> Unit,
            _innerDestroyAction: () -> Unit
        ) {
            // List equality compares contents, so asking again for the same URLs only runs the
            // destroy action. An empty list while nothing is shown also matches and returns here.
            if(currentVideoUrls == videoUrls){
                _innerDestroyAction.invoke()
                return
            }
            // The previous window and its helpers are released before the shared fields are
            // overwritten.
            keyboardUtil?.detach()
            keyboardUtil = null
            pastedSidePreviewJob?.cancel()
            popupWindow?.dismiss()
            currentVideoUrls.clear()
            currentVideoUrls.addAll(videoUrls)
            // The last argument makes the window non-focusable, so keyboard input stays with the
            // activity.
            popupWindow = object : PopupWindow(_innerView, width, height, false) {
                override fun dismiss() {
                    currentVideoUrls.clear()
                    // A finishing activity's lifecycleScope is cancelled on destroy, so the window
                    // is dismissed directly and any exception is swallowed.
                    if (activity.isFinishing) {
                        try {
                            super.dismiss()
                        } catch (e: Exception) {

                        }
                        return
                    }
                    (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                        try {
                            super.dismiss()
                        } catch (e: Exception) {

                        }
                    }
                }

                // No show for a finishing activity. A failed show clears the URL list so the
                // equality check above does not reject a retry with the same list.
                override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
                    if (activity.isFinishing) {
                        return
                    }
                    (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                        try {
                            super.showAtLocation(parent, gravity, x, y)
                        } catch (e: Exception) {
                            currentVideoUrls.clear()
                        }
                    }
                }
            }
            popupWindow?.apply {
                // With clipping off the window may sit partly off-screen, which lets a drag reach
                // the out-of-bounds positions that hide it on release.
                isClippingEnabled = false
                setOnDismissListener {
                    _innerDismissAction.invoke()
                }
            }
            // Detaches the previous observer so an earlier show's callbacks stop firing.
            lifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
            lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        _innerOnResumeAction.invoke()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        _innerOnPauseAction.invoke()
                    }
                    // Hides the window and drops the static references so they do not keep the
                    // destroyed activity reachable.
                    Lifecycle.Event.ON_DESTROY -> {
                        innerHidePopup()
                        popupWindow = null
                        lifecycleObserver = null
                        observedLifecycle = null
                    }
                    else -> {}
                }
            }

            (activity as? LifecycleOwner)?.lifecycle?.addObserver(
                lifecycleObserver!!
            )
            observedLifecycle = (activity as? LifecycleOwner)?.lifecycle
            // -1 marks the drag bounds as not computed yet; the first press fills them in.
            // downRawX/downRawY keep the press point for the drag threshold.
            var maxX = -1
            var maxY = -1
            var downRawX = -1f
            var downRawY = -1f
            fixedWidth = width
            fixedHeight = height
            // Defaults to the bottom-right corner: for a 1080 px wide screen, width 300 and
            // marginRight 20, positionX is 1080 - 300 - 20 = 760.
            positionX = _innerView.resources.displayMetrics.widthPixels - fixedWidth - marginRight
            positionY = _innerView.resources.displayMetrics.heightPixels - fixedHeight + activity.getCutoutHeight() - marginBottom
            // Height reported by the keyboard observer while it is open. It is subtracted from the
            // lower drag limit by the move check, the tap snap and the slide.
            var keyboardMargin = 0
            // False until the first press after a release re-reads the position from the real
            // window.
            var autoMove = false
            // Read once per show and reused by every closure below.
            val statusBarHeight = getStatusBarHeight(activity)
            val setKeyboardOpenListener  = {
                if(keyboardUtil == null){
                    keyboardUtil = KeyboardVisibilityObserver(activity.window, {
                        visible, height ->
                        if(visible!=0){
                            // When the keyboard opens, the window is placed at height -
                            // fixedHeight - marginBottom if its midpoint raised by the keyboard
                            // height stays below the status bar. Otherwise it stays at positionY.
                            // Example: positionY 1500, keyboard 800, fixedHeight 400, status bar
                            // 60 gives 1500 - 800 + 200 = 900 > 60, so it moves.
                            var popupY = if(positionY - visible + fixedHeight / 2 > statusBarHeight){
                                height - fixedHeight - marginBottom
                            }else{
                                positionY
                            }
                            popupWindow?.update(positionX,popupY, fixedWidth, fixedHeight)
                            keyboardMargin = visible
                        }
                    }, {
                        // When the keyboard closes, the window returns to the stored position and
                        // the keyboard allowance drops to zero.
                        popupWindow?.update(positionX, positionY, fixedWidth, fixedHeight)
                        keyboardMargin = 0
                    })
                    (activity as? LifecycleOwner)?.lifecycle?.addObserver(keyboardUtil!!.lifecycleObserver)
                    keyboardUtil!!.attach()
                }
            }
            // keyboardUtil was set to null above, so every show attaches a fresh observer.
            setKeyboardOpenListener.invoke()

            // Only the visible placement depends on the corner; positionX/positionY keep the
            // bottom-right values until the first press re-reads them. Any other value shows
            // nothing.
            when (position) {
                IxmeRioPreviewPositionConfig.TOP_LEFT -> {
                    popupWindow?.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, marginLeft, statusBarHeight + marginTop)
                }
                IxmeRioPreviewPositionConfig.TOP_RIGHT -> {
                    popupWindow?.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, _innerView.resources.displayMetrics.widthPixels - fixedWidth - marginRight, statusBarHeight + marginTop)
                }
                IxmeRioPreviewPositionConfig.BOTTOM_LEFT -> {
                    popupWindow?.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, marginLeft, _innerView.resources.displayMetrics.heightPixels - fixedHeight + activity.getCutoutHeight() - marginBottom)
                }
                IxmeRioPreviewPositionConfig.BOTTOM_RIGHT -> {
                    popupWindow?.showAtLocation(
                        activity.window.decorView, Gravity.NO_GRAVITY,
                        _innerView.resources.displayMetrics.widthPixels - fixedWidth - marginRight,
                        _innerView.resources.displayMetrics.heightPixels - fixedHeight + activity.getCutoutHeight() - marginBottom
                    )
                }
                else -> { }
            }
            _innerView.setOnTouchListener(
                object : View.OnTouchListener {
                    private var dxx = 0f
                    private var dyy = 0f
                    private var dX = 0f
                    private var dY = 0f
                    var isDragged = false
                    var isOutSide = false
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        if(v == null) return true
                        if(event == null) return true
                        when (event.getAction()) {
                            MotionEvent.ACTION_DOWN -> {
                                // Largest top-left that keeps the whole window on screen, e.g.
                                // 1080 - 300 = 780 for maxX.
                                if(maxX < 0 || maxY < 0 ) {
                                    maxX = _innerView.resources.displayMetrics.widthPixels - fixedWidth
                                    maxY = _innerView.resources.displayMetrics.heightPixels - fixedHeight
                                }
                                // Finger offset inside the view, so during a drag the window keeps
                                // the same point under the finger instead of jumping.
                                dX =  event.x
                                dY =  event.y
                                downRawX = event.rawX
                                downRawY = event.rawY
                                // On the first press after a release, positionX/positionY are set
                                // to the window's on-screen position.
                                if(autoMove){
                                    dxx = positionX - event.rawX
                                    dyy = positionY - event.rawY
                                }else{
                                    // Raw minus local coordinates is the window's on-screen
                                    // top-left.
                                    positionX = (event.rawX - event.x).toInt()
                                    positionY = (event.rawY - event.y).toInt()
                                    autoMove = true
                                }
                                isDragged = false
                                // Stops any running edge slide so it does not fight the new drag.
                                pastedSidePreviewJob?.cancel()
                                pastedSidePreviewJob = null
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // In multi-window mode moves are ignored and the window stays put.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (activity.isInMultiWindowMode) {
                                        return true
                                    }
                                }
                                (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                                    positionX = event.rawX.toInt() - dX.toInt()
                                    positionY = event.rawY.toInt() - dY.toInt()
                                    // isDragged is set after this check, so the move that crosses
                                    // the threshold does not reposition the window; the next one
                                    // does.
                                    if (isDragged) {
                                        popupWindow?.update(positionX, positionY, fixedWidth, fixedHeight)
                                    }
                                    if(draggable) {
                                        // draggable only controls this bounds check. The window
                                        // moves either way, but without it a release never counts
                                        // as outside.
                                        if (positionX in 0..maxX && positionY in statusBarHeight..maxY + activity.getCutoutHeight() - keyboardMargin) {
                                            _innerView.alpha = 1f
                                            isOutSide = false
                                        } else {
                                            // Vibrates once when the window leaves the allowed
                                            // area, not on every move while it is outside.
                                            if (!isOutSide && enableVibration) {
                                                callVibrate(_innerView.context)
                                            }
                                            _innerView.alpha = 0.5f
                                            isOutSide = true
                                        }
                                    }
                                    if(!isDragged) {
                                        // A drag needs at least 10 px of travel on either axis
                                        // from the press: rawX 500 → 509 is still a tap, 510 is a
                                        // drag.
                                        isDragged = !(event.rawX - downRawX < 10 && event.rawX - downRawX > -10) || !(event.rawY - downRawY < 10 && event.rawY - downRawY > -10)
                                    }
                                }

                            }

                            MotionEvent.ACTION_UP -> {
                                // Makes the next press re-read the window position.
                                autoMove = false
                                // Tap path: runs the click action, then after one second either
                                // hides the window or snaps it to the nearer side.
                                if(!isDragged){
                                    _innerClickAction.invoke()

                                    (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                                        delay(1000)
                                        if(hideOnRelease) {
                                            innerHidePopup()
                                        }else {
                                            // With maxX 780, the midpoint is 390, so positionX 200
                                            // snaps to marginLeft and 500 snaps to 780 -
                                            // marginRight.
                                            if(positionX < maxX/2){
                                                positionX = marginLeft
                                            }else{
                                                positionX = maxX - marginRight
                                            }
                                            // Only positions above the status bar or below the
                                            // lower limit are clamped; anything in between is
                                            // kept.
                                            if(positionY < statusBarHeight){
                                                positionY = statusBarHeight + marginTop
                                            }else  if(positionY > maxY + activity.getCutoutHeight() - keyboardMargin){
                                                positionY = maxY + activity.getCutoutHeight() - marginBottom
                                            }
                                            popupWindow?.update(positionX, positionY, fixedWidth, fixedHeight)
                                        }
                                    }

                                    // Resets the drag state and notifies the caller's listener,
                                    // returning before the slide code.
                                    _innerView.alpha = 1f
                                    isOutSide = false
                                    isDragged = false
                                    listener?.onClick(_innerView)
                                    return true
                                }
                                // No edge slide in multi-window mode.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (activity.isInMultiWindowMode) {
                                        return true
                                    }
                                }

                                pastedSidePreviewJob?.cancel()

                                // Slides the preview to the nearest side edge and keeps it inside the top/bottom margins
                                pastedSidePreviewJob = (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                                    var tempX = positionX
                                    var tempY = positionY
                                    var tempSpeed = 25
                                    for(i in 0 until Int.MAX_VALUE) {
                                        delay(5)
                                        if (tempX < maxX / 2) {
                                            if(tempX >= marginLeft) {
                                                tempX -= tempSpeed
                                                popupWindow?.update(
                                                    tempX,
                                                    positionY,
                                                    fixedWidth,
                                                    fixedHeight
                                                )
                                            }else{
                                                // The last step can overshoot past the margin, so
                                                // the final position is set to the margin itself.
                                                tempX = marginLeft
                                                popupWindow?.update(
                                                    tempX,
                                                    positionY,
                                                    fixedWidth,
                                                    fixedHeight
                                                )
                                                pastedSidePreviewJob?.cancel()
                                            }
                                        } else {
                                            if(tempX <= maxX - marginRight){
                                                tempX += tempSpeed
                                                popupWindow?.update(
                                                    tempX,
                                                    positionY,
                                                    fixedWidth,
                                                    fixedHeight
                                                )
                                            }else{
                                                tempX = maxX - marginRight
                                                popupWindow?.update(
                                                    tempX,
                                                    positionY,
                                                    fixedWidth,
                                                    fixedHeight
                                                )
                                                pastedSidePreviewJob?.cancel()
                                            }
                                        }

                                        // A window inside the top margin band is pushed down to
                                        // statusBarHeight + marginTop. A window inside the bottom
                                        // band is pushed up to the lower limit minus marginBottom.
                                        // Positions outside the allowed area are left as they are.
                                        if(positionY >= statusBarHeight  && positionY < statusBarHeight + marginTop ){
                                            tempY = statusBarHeight + marginTop
                                            popupWindow?.update(
                                                tempX,
                                                tempY,
                                                fixedWidth,
                                                fixedHeight
                                            )
                                        }else if(positionY > maxY + activity.getCutoutHeight() - keyboardMargin - marginBottom && positionY <= maxY + activity.getCutoutHeight() - keyboardMargin ){
                                            tempY = maxY + activity.getCutoutHeight() - keyboardMargin - marginBottom
                                            popupWindow?.update(
                                                tempX,
                                                tempY,
                                                fixedWidth,
                                                fixedHeight
                                            )
                                        }
                                        // Keeps the shared position in step with the slide, so
                                        // keyboard callbacks and the next press see where the
                                        // window is.
                                        positionX = tempX
                                        positionY = tempY
                                    }
                                }
                                // A release outside the allowed area hides the window, which also
                                // cancels the slide just started.
                                if(isOutSide){
                                    innerHidePopup()
                                }
                                isDragged = false

                            }
                        }
                        // Every event is consumed, so the view's own click handling never runs;
                        // taps are reported through the code above.
                        return true
                    }

                }
            )
            // Hands the caller the new window after the show request has been made.
            _innerInitialize.invoke(popupWindow)
        }
    }
}
