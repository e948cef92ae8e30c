/*
 * Holds one shared set of five icon size floats, made once in the private constructor by passing
 * 32, 24, 20, 16 and 12 to i.h, and afterwards only read through getters.
 */
package com.fendevik.evolv.foundation.icon;

import androidx.compose.ui.unit.i;

public final class IconSizeTokens {
    /**
     * Sole instance. The constructor is private, so every caller reads these same five values.
     */
    public static final IconSizeTokens INSTANCE = new IconSizeTokens();
    private final float iconSize32;
    private final float iconSize24;
    private final float iconSize20;
    private final float iconSize16;
    private final float iconSize12;

    private IconSizeTokens() {
        iconSize32 = i.h(32);
        iconSize24 = i.h(24);
        iconSize20 = i.h(20);
        iconSize16 = i.h(16);
        iconSize12 = i.h(12);
    }

    public final float getIconSize12() {
        return iconSize12;
    }

    public final float getIconSize16() {
        return iconSize16;
    }

    public final float getIconSize32() {
        return iconSize32;
    }

    public final float getIconSize24() {
        return iconSize24;
    }

    public final float getIconSize20() {
        return iconSize20;
    }
}
