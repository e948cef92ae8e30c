/*
 * Holds the colour-scheme composition local, created once by CompositionLocalKt.g with a lambda
 * that builds a scheme from the default brand colours.
 */
package com.fendevik.evolv.foundation.colorSystem.colorScheme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.w0;

public abstract class ColorSchemeKt2 {
    private static final w0 LocalColorScheme = CompositionLocalKt.g(() -> defaultColorScheme());

    private static final ColorScheme defaultColorScheme() {
        return ColorSchemeFactory.fromBrandColors(BrandColors.INSTANCE.getDefault());
    }

    public static final w0 getLocalColorScheme() {
        return LocalColorScheme;
    }
}
