/*
 * Hides a view holder's poster once its hide animation ends.
 */
package cloud.ixmerio.sdk.shorts

import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class PosterHideAnimationListener(
    private val adapter: IxmeRioShortformAdapter,
    private val holder: IxmeRioShortformAdapter.BasePlayerViewHolder
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Runs in the lifecycle scope of the adapter's listener, so nothing runs if that scope is
        // already cancelled. INVISIBLE keeps the poster's layout space.
        adapter.listener.getLifecycleOwner().lifecycleScope.launch {
            holder.posterView.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
