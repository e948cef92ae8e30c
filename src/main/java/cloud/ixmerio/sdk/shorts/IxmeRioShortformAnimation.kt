package cloud.ixmerio.sdk.shorts

import android.view.animation.AlphaAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fades of a shortform's poster over its video.
 */
internal object Animation {
    /** Fades the poster out; [onEnd] runs on the main thread when the fade ends. */
    fun getPosterHideAnimation(onEnd: suspend () -> Unit): android.view.animation.Animation =
        AlphaAnimation(1f, 0f).apply {
            setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation?) {}
                override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
                override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                    CoroutineScope(Dispatchers.Main).launch { onEnd() }
                }
            })
        }

    fun getPosterShowAnimation(): android.view.animation.Animation = AlphaAnimation(0f, 1f)
}
