/*
 * Holds one shared set of fifteen line heights from 12 to 128. Each is a long made by x.f from the
 * number in its name, the same call FontSizes uses, and set once in the private constructor.
 * TypographyKt combines these with FontSizes values inside each text style.
 */
package com.fendevik.evolv.foundation.type;

import androidx.compose.ui.unit.x;

public final class LineHeights {
    public static final LineHeights INSTANCE = new LineHeights();
    private final long lineHeight12;
    private final long lineHeight14;
    private final long lineHeight16;
    private final long lineHeight18;
    private final long lineHeight20;
    private final long lineHeight22;
    private final long lineHeight24;
    private final long lineHeight28;
    private final long lineHeight32;
    private final long lineHeight36;
    private final long lineHeight40;
    private final long lineHeight44;
    private final long lineHeight52;
    private final long lineHeight64;
    private final long lineHeight128;

    private LineHeights() {
        lineHeight12 = x.f(12);
        lineHeight14 = x.f(14);
        lineHeight16 = x.f(16);
        lineHeight18 = x.f(18);
        lineHeight20 = x.f(20);
        lineHeight22 = x.f(22);
        lineHeight24 = x.f(24);
        lineHeight28 = x.f(28);
        lineHeight32 = x.f(32);
        lineHeight36 = x.f(36);
        lineHeight40 = x.f(40);
        lineHeight44 = x.f(44);
        lineHeight52 = x.f(52);
        lineHeight64 = x.f(64);
        lineHeight128 = x.f(128);
    }

    public final long getLineHeight36() {
        return lineHeight36;
    }

    public final long getLineHeight40() {
        return lineHeight40;
    }

    public final long getLineHeight44() {
        return lineHeight44;
    }

    /**
     * Only the size 40 heading uses this height, which gives it the widest gap between size and
     * line height, 12.
     */
    public final long getLineHeight52() {
        return lineHeight52;
    }

    /**
     * Shared by label sizes 14 and 12 and by the small and extra small paragraph styles. Changing
     * it moves all six of those styles at once.
     */
    public final long getLineHeight16() {
        return lineHeight16;
    }

    public final long getLineHeight20() {
        return lineHeight20;
    }

    public final long getLineHeight24() {
        return lineHeight24;
    }

    public final long getLineHeight28() {
        return lineHeight28;
    }

    public final long getLineHeight32() {
        return lineHeight32;
    }
}
