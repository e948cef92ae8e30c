/*
 * An item decoration that adds 16 dp above and below every item and spaces items horizontally by
 * their adapter position.
 */
package cloud.ixmerio.sdk.shorts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cloud.ixmerio.sdk.common.extension.dpToPx

internal class SpacingItemDecoration : RecyclerView.ItemDecoration(){
    /**
     * 상하 16, 첫번째 아이템 좌 16 우 4, 중간 아이템 좌 4 우 4, 마지막 아이템 좌 4 우 16
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        val count = adapter?.itemCount?:0
        val context = view.context

        // Position 0 and middle items fall through to the 4-dp right inset below, while the last
        // item returns early to keep 16 dp. A single item counts as first, so it gets 16 left and
        // 4 right. With an empty adapter, count - 1 is -1, which matches a view without an adapter
        // position.
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.top = 16.dpToPx(context).toInt()
                outRect.bottom = 16.dpToPx(context).toInt()
                outRect.left = 16.dpToPx(context).toInt()
            }
            count - 1 -> {
                outRect.top = 16.dpToPx(context).toInt()
                outRect.bottom = 16.dpToPx(context).toInt()
                outRect.left = 4.dpToPx(context).toInt()
                outRect.right = 16.dpToPx(context).toInt()
                return
            }
            else -> {
                outRect.top = 16.dpToPx(context).toInt()
                outRect.bottom = 16.dpToPx(context).toInt()
                outRect.left = 4.dpToPx(context).toInt()
            }
        }
        outRect.right = 4.dpToPx(context).toInt()
    }
}
