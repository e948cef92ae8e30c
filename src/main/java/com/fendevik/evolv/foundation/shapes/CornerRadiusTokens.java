/*
 * Keeps one shared set of corner radius floats and a g. The radii 6, 8, 10, 12 and 16 are each
 * passed through i.h, the g is taken from h.f(), and all are fixed in the private constructor and
 * read through getters.
 */
package com.fendevik.evolv.foundation.shapes;

import androidx.compose.foundation.shape.g;
import androidx.compose.foundation.shape.h;
import androidx.compose.ui.unit.i;

public final class CornerRadiusTokens {
    /**
     * CornerShapeTokens reads this instance while it builds its shapes, so these values are ready
     * before any of those shapes are made.
     */
    public static final CornerRadiusTokens INSTANCE = new CornerRadiusTokens();
    private final float radius8;
    private final float radius16;
    private final float radius6;
    private final float radius12;
    private final g fullShape;
    private final float radius10;

    private CornerRadiusTokens() {
        radius6 = i.h(6);
        radius8 = i.h(8);
        radius10 = i.h(10);
        radius12 = i.h(12);
        radius16 = i.h(16);
        fullShape = h.f();
    }

    public final float getRadius8() {
        return radius8;
    }

    public final float getRadius16() {
        return radius16;
    }

    public final float getRadius6() {
        return radius6;
    }

    public final float getRadius12() {
        return radius12;
    }

    public final g getFullShape() {
        return fullShape;
    }

    public final float getRadius10() {
        return radius10;
    }
}
