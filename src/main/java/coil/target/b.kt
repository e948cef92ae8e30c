/*
 * Binds an ImageView as a target: d reads its current drawable and e replaces it.
 */
package coil.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class b(override val view: ImageView) : a() {
    override fun d(): Drawable? {
        return view.getDrawable()
    }

    override fun e(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    /**
     * Two targets are equal when they wrap the same view.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is b) {
            return false
        }
        return view == other.view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}
