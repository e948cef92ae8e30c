/*
 * Supplies one shared set of fourteen font sizes from 12 to 96. Each is a long made by x.f from
 * the number in its name and fixed once in the private constructor. TypographyKt reads these
 * getters when it builds its text styles and pairs each size with a LineHeights value.
 */
package com.fendevik.evolv.foundation.type;

import androidx.compose.ui.unit.x;

public final class FontSizes {
    public static final FontSizes INSTANCE = new FontSizes();
    private final long fontSize12;
    private final long fontSize14;
    private final long fontSize16;
    private final long fontSize18;
    private final long fontSize20;
    private final long fontSize22;
    private final long fontSize24;
    private final long fontSize28;
    private final long fontSize32;
    private final long fontSize36;
    private final long fontSize40;
    private final long fontSize44;
    private final long fontSize52;
    private final long fontSize96;

    private FontSizes() {
        fontSize12 = x.f(12);
        fontSize14 = x.f(14);
        fontSize16 = x.f(16);
        fontSize18 = x.f(18);
        fontSize20 = x.f(20);
        fontSize22 = x.f(22);
        fontSize24 = x.f(24);
        fontSize28 = x.f(28);
        fontSize32 = x.f(32);
        fontSize36 = x.f(36);
        fontSize40 = x.f(40);
        fontSize44 = x.f(44);
        fontSize52 = x.f(52);
        fontSize96 = x.f(96);
    }

    /**
     * TypographyKt uses this for the smallest label style and for both extra small paragraph
     * styles, each with line height 16.
     */
    public final long getFontSize12() {
        return fontSize12;
    }

    public final long getFontSize36() {
        return fontSize36;
    }

    /**
     * The largest heading style pairs this size with line height 52, which is 12 above it. The
     * other headings sit 8 above their size.
     */
    public final long getFontSize40() {
        return fontSize40;
    }

    public final long getFontSize14() {
        return fontSize14;
    }

    public final long getFontSize16() {
        return fontSize16;
    }

    public final long getFontSize18() {
        return fontSize18;
    }

    public final long getFontSize20() {
        return fontSize20;
    }

    public final long getFontSize24() {
        return fontSize24;
    }

    public final long getFontSize28() {
        return fontSize28;
    }

    public final long getFontSize32() {
        return fontSize32;
    }
}
