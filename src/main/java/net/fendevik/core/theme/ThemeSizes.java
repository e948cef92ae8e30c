/*
 * Computes i.h(56) once at class load, and getAppBarHeight returns that float.
 */
package net.fendevik.core.theme;

import androidx.compose.ui.unit.i;

/**
 * Application wide size definitions.
 */
public abstract class ThemeSizes {
    private static final float appBarHeight = i.h(56);

    public static float getAppBarHeight() {
        return appBarHeight;
    }
}
