package zendesk.ui.compose.android.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * A utility modifier for mirroring the composable if layout direction is RTL.
 */
fun Modifier.mirror(): Modifier = composed {
    // scaleX of -1 flips the content horizontally about its center; in LTR the modifier is
    // returned unchanged.
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) scale(scaleX = -1f, scaleY = 1f)
    else this
}
