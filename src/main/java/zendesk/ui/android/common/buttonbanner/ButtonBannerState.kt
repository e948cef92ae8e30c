/*
 * Immutable state for a button banner: its type, plain or styled text, colours, visibility and
 * whether to animate. The defaults leave it hidden, unanimated and with empty text.
 */
package zendesk.ui.android.common.buttonbanner

import android.text.Spanned
import androidx.annotation.ColorInt

data class ButtonBannerState(
    val viewType: ButtonBannerViewType? = null,
    val text: String = "",
    val isVisible: Boolean? = false,
    @ColorInt val textColor: Int? = null,
    @ColorInt val iconColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val buttonsBackgroundColor: Int? = null,
    val styledText: Spanned? = null,
    val shouldAnimate: Boolean = false,
)
