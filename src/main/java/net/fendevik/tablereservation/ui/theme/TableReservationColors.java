/*
 * Defines the color constants for table reservations and one gradient brush as static finals, all
 * computed once when the class initializes. Each swatch comes from a C0.d call on a literal, the
 * brush from a two-entry list passed to p0.a.e, and the getters only return the stored longs.
 */
package net.fendevik.tablereservation.ui.theme;

import androidx.compose.ui.geometry.h;
import androidx.compose.ui.graphics.A0;
import androidx.compose.ui.graphics.C0;
import androidx.compose.ui.graphics.p0;

import java.util.List;

import kotlin.collections.v;

public abstract class TableReservationColors {
    /**
     * Stored values are computed here, so a getter never repeats the C0.d call; changing a literal
     * changes what every reader of that getter sees.
     */
    private static final long colorSwatch01 = C0.d(4294901760L);
    private static final long colorSwatch02 = C0.d(4293216341L);
    private static final long colorSwatch03 = C0.d(4294485530L);
    private static final long colorSwatch04 = C0.d(4293827342L);
    private static final long colorSwatch05 = C0.d(4294638330L);
    private static final long colorSwatch06 = C0.d(4294769916L);
    private static final long colorSwatch07 = C0.d(4294112504L);
    private static final long colorSwatch08 = C0.d(4292731366L);
    private static final long colorSwatch09 = C0.d(4294375158L);
    private static final long colorSwatch10 = C0.d(4281612863L);
    private static final long colorSwatch11 = C0.d(4283257688L);
    private static final long colorSwatch12 = C0.d(4285100151L);
    private static final long colorSwatch13 = C0.d(4289640645L);
    /**
     * Uses the same literal as colorSwatch08, so the two stay equal only while both literals are
     * edited together.
     */
    private static final long colorSwatch14 = C0.d(4292731366L);
    private static final long colorSwatch15 = C0.d(4293256677L);
    private static final long colorSwatch16 = C0.d(4285973305L);
    private static final long colorSwatch17 = C0.d(4290984249L);
    private static final long colorSwatch18 = C0.d(4293980400L);
    private static final long colorSwatch19 = C0.d(1098939229722L);
    private static final long colorSwatch20 = C0.d(4294555720L);
    private static final long colorSwatch21 = C0.d(4294691446L);
    private static final long colorSwatch22 = C0.d(4283236492L);
    private static final long colorSwatch23 = C0.d(4294506744L);
    private static final p0 gradientBrush;

    static {
        // The first list entry uses the same literal as colorSwatch01 but is a separate call, so
        // changing the swatch does not change the gradient.
        List gradientColors = v.r(new A0[]{A0.k(C0.d(4294901760L)), A0.k(C0.d(4287696409L))});
        // gradientBrush is assigned only in this block, after the list exists, so it is set before
        // any code can read it.
        gradientBrush = p0.a.e(p0.b, gradientColors, h.a(0.5F, Float.POSITIVE_INFINITY), h.a(Float.POSITIVE_INFINITY, 0.0F), 0, 8, null);
    }

    /**
     * Like every getter below, returns the precomputed long without any work or allocation.
     */
    public static final long getColorSwatch01() {
        return colorSwatch01;
    }

    public static final long getColorSwatch02() {
        return colorSwatch02;
    }

    public static final long getColorSwatch03() {
        return colorSwatch03;
    }

    public static final long getColorSwatch04() {
        return colorSwatch04;
    }

    public static final long getColorSwatch05() {
        return colorSwatch05;
    }

    public static final long getColorSwatch06() {
        return colorSwatch06;
    }

    public static final long getColorSwatch07() {
        return colorSwatch07;
    }

    public static final long getColorSwatch08() {
        return colorSwatch08;
    }

    public static final long getColorSwatch09() {
        return colorSwatch09;
    }

    public static final long getColorSwatch10() {
        return colorSwatch10;
    }

    public static final long getColorSwatch11() {
        return colorSwatch11;
    }

    public static final long getColorSwatch12() {
        return colorSwatch12;
    }

    public static final long getColorSwatch13() {
        return colorSwatch13;
    }

    public static final long getColorSwatch14() {
        return colorSwatch14;
    }

    public static final long getColorSwatch15() {
        return colorSwatch15;
    }

    public static final long getColorSwatch16() {
        return colorSwatch16;
    }

    public static final long getColorSwatch17() {
        return colorSwatch17;
    }

    public static final long getColorSwatch18() {
        return colorSwatch18;
    }

    public static final long getColorSwatch21() {
        return colorSwatch21;
    }

    public static final long getColorSwatch22() {
        return colorSwatch22;
    }

    public static final long getColorSwatch23() {
        return colorSwatch23;
    }
}
