/*
 * Turns the CornerRadiusTokens radii into five g shapes by passing each radius to h.c, from radius
 * 6 for extra small up to 16 for extra large. It reuses that class's full shape as it is, and
 * builds all six once in the private constructor.
 */
package com.fendevik.evolv.foundation.shapes;

import androidx.compose.foundation.shape.g;
import androidx.compose.foundation.shape.h;

public final class CornerShapeTokens {
    public static final CornerShapeTokens INSTANCE = new CornerShapeTokens();
    private final g extraSmallShape;
    private final g smallShape;
    private final g mediumShape;
    private final g largeShape;
    private final g extraLargeShape;
    private final g fullShape;

    private CornerShapeTokens() {
        // Touching CornerRadiusTokens.INSTANCE initializes that class first, so its getters
        // already return set values here.
        CornerRadiusTokens cornerRadiusTokens = CornerRadiusTokens.INSTANCE;
        extraSmallShape = h.c(cornerRadiusTokens.getRadius6());
        smallShape = h.c(cornerRadiusTokens.getRadius8());
        mediumShape = h.c(cornerRadiusTokens.getRadius10());
        largeShape = h.c(cornerRadiusTokens.getRadius12());
        extraLargeShape = h.c(cornerRadiusTokens.getRadius16());
        // This is the same g object as CornerRadiusTokens.getFullShape(), not one made by h.c.
        fullShape = cornerRadiusTokens.getFullShape();
    }

    public final g getSmallShape() {
        return smallShape;
    }

    public final g getExtraLargeShape() {
        return extraLargeShape;
    }

    public final g getExtraSmallShape() {
        return extraSmallShape;
    }

    public final g getLargeShape() {
        return largeShape;
    }

    public final g getFullShape() {
        return fullShape;
    }

    public final g getMediumShape() {
        return mediumShape;
    }
}
