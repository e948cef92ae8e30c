package com.fendevik.evolv.foundation.icon;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.w0;

public abstract class IconSizesLocal {

    /**
     * Created once at class load; getLocalIconSizes() always returns this same w0 instance.
     */
    private static final w0 LocalIconSizes = CompositionLocalKt.g(() -> defaultIconSizes());

    // All sizes left at their defaults (mask 31 covers the five size parameters)
    private static final IconSizes defaultIconSizes() {
        return new IconSizes(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 31, null);
    }

    public static final w0 getLocalIconSizes() {
        return LocalIconSizes;
    }
}
