/*
 * Builds one l0 at class load from h.c(i.h(n)) with n of 4, 4 and 0; getAppShapes returns that
 * same instance.
 */
package net.fendevik.core.theme;

import androidx.compose.foundation.shape.h;
import androidx.compose.material.l0;
import androidx.compose.ui.unit.i;

public abstract class ThemeShapes {
    /** Centralized shape definitions for the app. */
    private static final l0 appShapes = new l0(h.c(i.h(4)), h.c(i.h(4)), h.c(i.h(0)));

    public static l0 getAppShapes() {
        return appShapes;
    }
}
