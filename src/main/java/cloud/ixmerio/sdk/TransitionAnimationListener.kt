/*
 * Hides the transition image once an animation ends, and start and repeat events are ignored.
 */
package cloud.ixmerio.sdk

import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class TransitionAnimationListener(private val activity: IxmeRioPlayerActivity): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    /**
     * The hide runs in the activity's lifecycle scope, so it is dropped once that scope is
     * cancelled.
     */
    override fun onAnimationEnd(animation: Animation?) { activity.lifecycleScope.launch { activity.transitionImageView.visibility = View.INVISIBLE } }
    override fun onAnimationRepeat(animation: Animation?) {}
}
