package net.fendevik.core.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object ThemeShapes {
    /** Centralized shape definitions for the app. */
    /**
     * One shared instance built once, with 4, 4 and 0 as its three entries.
     */
    val appShapes = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(0.dp))
}
