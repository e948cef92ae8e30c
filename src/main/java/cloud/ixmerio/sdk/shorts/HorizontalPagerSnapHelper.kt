/*
 * A snap helper for horizontal lists that lands the chosen child 16 dp from the padded start edge
 * instead of centring it. findSnapView picks the child whose decorated start is nearest that edge.
 * calculateDistanceToFinalSnap scrolls by that child's offset less 16 dp. calculateScrollDistance
 * limits a fling to half the visible width either way. The OrientationHelper is created lazily on
 * the first findSnapView or calculateDistanceToFinalSnap call, and calculateScrollDistance falls
 * back to the superclass until then.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import cloud.ixmerio.sdk.common.extension.dpToPx

internal class HorizontalPagerSnapHelper(private val context: Context): LinearSnapHelper() {

    private var scroller: Scroller? = null
    private var horizontalHelper: OrientationHelper? = null
    private var halfPageSize = 0

    /**
     * Despite the variable name, this measures the view's start edge, not its centre. Example:
     * decorated start 200, startAfterPadding 0 and a 16-dp value of 48 px give 152, which moves
     * the view's start to 48 px.
     */
    private fun calculateStartOffset(targetView: View, helper: OrientationHelper?): Int {
        val currentViewCenter = (helper?.getDecoratedStart(targetView) ?: 0) - (helper?.startAfterPadding ?: 0)
        return currentViewCenter - 16.dpToPx(targetView.context).toInt()
    }

    /**
     * Compares start edges with the padded start, so the winner is the child nearest the left
     * edge, not the centre. With equal distances the earlier child stays because the test is
     * strictly less-than.
     */
    private fun findClosestView(
        layoutManager: RecyclerView.LayoutManager?, helper: OrientationHelper?
    ): View? {
        if (layoutManager == null) return null
        val childCount: Int = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        val center: Int = helper?.startAfterPadding ?: 0
        var absClosest: Int = Int.MAX_VALUE
        var i: Int = 0
        while (i < childCount) {
            val child: View = layoutManager.getChildAt(i)?:break
            // A null child or a null helper ends the loop early, and the best child found so far
            // is returned.
            val childCenter: Int = (helper?.getDecoratedStart(child) ?: break)
            val absDistance: Int = Math.abs(childCenter - center)

            /** if child is closer than previous closest, set it as
             * closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
            i++
        }
        return closestChild
    }

    /**
     * The helper is built once from the first layout manager seen and then reused for every later
     * call.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager?): OrientationHelper? {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            if (horizontalHelper == null) {
                return null
            }
        }
        return horizontalHelper
    }



    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Attaching to a list creates a fresh Scroller. Passing null clears it, so any later fling
        // distance comes back as 0, 0.
        scroller = recyclerView?.let { Scroller(context, DecelerateInterpolator()) }
        super.attachToRecyclerView(recyclerView)

    }


    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        out[0] = calculateStartOffset(targetView, getHorizontalHelper(layoutManager))
        return out
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val helper = horizontalHelper

        if (helper == null) {
            return super.calculateScrollDistance(velocityX, velocityY)
        }

        // Computed once and cached. Example: padded width 1000 gives 500, so a fling ends between
        // -500 and 500 px.
        if (halfPageSize == 0) {
            halfPageSize = (helper.endAfterPadding - helper.startAfterPadding)/2
        }

        scroller?.fling(
            0, 0, velocityX, velocityY, -halfPageSize, halfPageSize, 0, 0
        )
        return intArrayOf(scroller?.finalX ?: 0, scroller?.finalY?:0)
    }

    /**
     * The snap target is the same start-aligned child that calculateDistanceToFinalSnap offsets.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return findClosestView(layoutManager, getHorizontalHelper(layoutManager))
    }
}
