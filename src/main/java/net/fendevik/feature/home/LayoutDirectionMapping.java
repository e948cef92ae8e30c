/*
 * Builds a table once at class load, indexed by LayoutDirection ordinal, that gives Ltr 1 and Rtl
 * 2 so a switch can branch on a direction. Any other ordinal keeps 0.
 */
package net.fendevik.feature.home;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class LayoutDirectionMapping {
    public static final int[] $SwitchMap$androidx$compose$ui$unit$LayoutDirection;

    // Maps each layout direction ordinal to its switch case index.
    static {
        int[] mapping = new int[LayoutDirection.values().length];
        // Each store sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only that slot at 0.
        try {
            mapping[LayoutDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LayoutDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$ui$unit$LayoutDirection = mapping;
    }
}
