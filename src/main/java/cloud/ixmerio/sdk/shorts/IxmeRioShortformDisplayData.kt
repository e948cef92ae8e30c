package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep

/**
 * Colors of the status and navigation bars on the shortform screens; -1 keeps the theme's color.
 */
@Keep
data class IxmeRioShortformSystemBarColorData(
    val statusBarColor: Int = -1,
    val navigationBarColor: Int = -1
)

/**
 * Which buttons the detail page shows; the page gets these flags when it loads.
 */
@Keep
class IxmeRioShortformVisibleDetailTypeData {
    var isLikeButtonVisible: Boolean = true
    var isCommentButtonVisible: Boolean = true
    var isShareButtonVisible: Boolean = true
    var isBookmarkVisible: Boolean = true
}
