package com.fendevik.evolv.foundation.shapes

import androidx.compose.runtime.staticCompositionLocalOf

object ShapesLocal {
    /**
     * Created once at class load; always this same instance. All shapes left at their defaults.
     */
    val LocalShapes = staticCompositionLocalOf { Shapes() }
}
