/*
 * Builds one T0 at class load from five shapes. Four are made by
 * androidx.compose.foundation.shape.h.c from i.h of 8, 12, 4 and 36, and the third comes from
 * h.f(). getShapes returns that same instance on every call.
 */
package com.zenrara.core.designSystem.theme;

import androidx.compose.material3.T0;

public abstract class AppShapes {

    private final static T0 shapes = new T0(androidx.compose.foundation.shape.h.c(androidx.compose.ui.unit.i.h(8)),
            androidx.compose.foundation.shape.h.c(androidx.compose.ui.unit.i.h(12)),
            androidx.compose.foundation.shape.h.f(),
            androidx.compose.foundation.shape.h.c(androidx.compose.ui.unit.i.h(4)),
            androidx.compose.foundation.shape.h.c(androidx.compose.ui.unit.i.h(36)));

    public final static T0 getShapes() {
        return shapes;
    }
}
