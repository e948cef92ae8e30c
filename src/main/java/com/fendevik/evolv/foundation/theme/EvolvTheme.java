/*
 * Gives one place to read the colors, typography, shapes, spacing and icon sizes. Each getter asks
 * composer.q for the value of the w0 kept by that value's own holder class and casts it, so
 * nothing is stored here and the result depends on the composer passed in. Every getter wraps its
 * lookup the same way, calling k.Q before and k.P after only when k.H() is true.
 */
package com.fendevik.evolv.foundation.theme;

import androidx.compose.runtime.i;
import androidx.compose.runtime.k;

import com.fendevik.evolv.foundation.colorSystem.colorScheme.ColorScheme;
import com.fendevik.evolv.foundation.colorSystem.colorScheme.ColorSchemeKt2;
import com.fendevik.evolv.foundation.icon.IconSizes;
import com.fendevik.evolv.foundation.icon.IconSizesLocal;
import com.fendevik.evolv.foundation.shapes.Shapes;
import com.fendevik.evolv.foundation.shapes.ShapesLocal;
import com.fendevik.evolv.foundation.spacing.Spacing;
import com.fendevik.evolv.foundation.spacing.SpacingLocal;
import com.fendevik.evolv.foundation.type.Typography;
import com.fendevik.evolv.foundation.type.TypographyKt;

public final class EvolvTheme {
    public static final int $stable = 0;
    public static final EvolvTheme INSTANCE = new EvolvTheme();

    private EvolvTheme() {
    }

    /**
     * changed only reaches k.Q and never changes which value is returned.
     */
    public final ColorScheme getColors(i composer, int changed) {
        if (k.H()) {
            k.Q(-1545853188, changed, -1, "com.fendevik.evolv.foundation.theme.EvolvTheme.<get-colors> (EvolvTheme.kt:47)");
        }
        // The cast needs the w0 from ColorSchemeKt2 to yield a ColorScheme. Any other type would
        // throw ClassCastException here.
        ColorScheme colorScheme = (ColorScheme) composer.q(ColorSchemeKt2.getLocalColorScheme());
        if (k.H()) {
            k.P();
        }
        return colorScheme;
    }

    public final IconSizes getIconSizes(i composer, int changed) {
        if (k.H()) {
            k.Q(385845128, changed, -1, "com.fendevik.evolv.foundation.theme.EvolvTheme.<get-iconSizes> (EvolvTheme.kt:59)");
        }
        // IconSizesLocal builds its w0 from a lambda that returns a new IconSizes with mask 31,
        // which leaves all five sizes at their defaults.
        IconSizes iconSizes = (IconSizes) composer.q(IconSizesLocal.getLocalIconSizes());
        if (k.H()) {
            k.P();
        }
        return iconSizes;
    }

    public final Shapes getShapes(i composer, int changed) {
        if (k.H()) {
            k.Q(-1809564526, changed, -1, "com.fendevik.evolv.foundation.theme.EvolvTheme.<get-shapes> (EvolvTheme.kt:53)");
        }
        // ShapesLocal's w0 is likewise built from a lambda that gives a Shapes with mask 63, which
        // leaves all six shapes at their defaults.
        Shapes shapes = (Shapes) composer.q(ShapesLocal.getLocalShapes());
        if (k.H()) {
            k.P();
        }
        return shapes;
    }

    public final Spacing getSpacing(i composer, int changed) {
        if (k.H()) {
            k.Q(-1657434499, changed, -1, "com.fendevik.evolv.foundation.theme.EvolvTheme.<get-spacing> (EvolvTheme.kt:56)");
        }
        Spacing spacing = (Spacing) composer.q(SpacingLocal.getLocalSpacing());
        if (k.H()) {
            k.P();
        }
        return spacing;
    }

    public final Typography getTypography(i composer, int changed) {
        if (k.H()) {
            k.Q(1123098005, changed, -1, "com.fendevik.evolv.foundation.theme.EvolvTheme.<get-typography> (EvolvTheme.kt:50)");
        }
        Typography typography = (Typography) composer.q(TypographyKt.getLocalTypography());
        if (k.H()) {
            k.P();
        }
        return typography;
    }
}
