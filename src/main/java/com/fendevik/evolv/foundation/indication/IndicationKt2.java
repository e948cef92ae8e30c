package com.fendevik.evolv.foundation.indication;

import androidx.compose.foundation.I;
import androidx.compose.runtime.i;
import androidx.compose.runtime.k;
import androidx.compose.ui.graphics.A0;

public abstract class IndicationKt2 {

    public static final I rememberIndication(long color, boolean enabled, float radius, i composer, int changed, int defaults) {
        composer.Z(466574655);
        // Bit 1 swaps color for A0.b.h(), bit 2 forces enabled to true, and bit 4 swaps radius for
        // androidx.compose.ui.unit.i.b.c(). For example, defaults 5 keeps only the given enabled
        // value.
        long resolvedColor = (defaults & 1) != 0 ? A0.b.h() : color;
        boolean resolvedEnabled = (defaults & 2) != 0 ? true : enabled;
        float resolvedRadius = (defaults & 4) != 0 ? androidx.compose.ui.unit.i.b.c() : radius;
        if (k.H()) {
            k.Q(466574655, changed, -1, "com.fendevik.evolv.foundation.indication.indication (Indication.kt:12)");
        }
        // Reorders the changed flags to match the ripple's parameter order
        I indication = androidx.compose.material.ripple.k.f(resolvedEnabled, resolvedRadius, resolvedColor, composer, ((changed >> 3) & 126) | ((changed << 6) & 896), 0);
        if (k.H()) {
            k.P();
        }
        composer.T();
        return indication;
    }
}
