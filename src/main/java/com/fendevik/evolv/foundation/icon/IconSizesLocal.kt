package com.fendevik.evolv.foundation.icon

import androidx.compose.runtime.staticCompositionLocalOf

object IconSizesLocal {
    /**
     * Created once at class load; always this same instance. All sizes left at their defaults.
     */
    val LocalIconSizes = staticCompositionLocalOf { IconSizes() }
}
