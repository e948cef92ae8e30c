package com.fendevik.evolv.foundation.shapes;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.w0;

public abstract class ShapesLocal {
    /**
     * Created once at class load; getLocalShapes() always returns this same w0 instance.
     */
    private static final w0 LocalShapes = CompositionLocalKt.g(() -> defaultShapes());

    // All shapes left at their defaults (mask 63 covers the six shape parameters)
    private static final Shapes defaultShapes() {
        return new Shapes(null, null, null, null, null, null, 63, null);
    }

    public static final w0 getLocalShapes() {
        return LocalShapes;
    }
}
