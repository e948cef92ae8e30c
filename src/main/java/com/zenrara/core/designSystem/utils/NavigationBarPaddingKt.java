/*
 * Three overloads build a Z padding value from caller amounts. The last argument always adds the
 * caller's bottom amount to the float read through B0.g(N0.c(A0.a_4, composer, 6), composer,
 * 0).a(), while the other sides use the caller's values unchanged. Each overload calls composer.Z
 * with its own key on entry and composer.T just before its single return, so the two stay paired
 * on every path. Each must therefore be called with a live Composer.
 */
package com.zenrara.core.designSystem.utils;

import androidx.compose.foundation.layout.A0;
import androidx.compose.foundation.layout.B0;
import androidx.compose.foundation.layout.N0;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.Z;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

public abstract class NavigationBarPaddingKt {
    // Each set bit of defaults marks a parameter left at its default value.
    public static final Z safeNavigationBarPaddingValues(float horizontal, float vertical, Composer composer, int changed, int defaults) {
        composer.Z(990524555);
        // Bit 1 resets horizontal and bit 2 resets vertical to i.h(0). For example, defaults = 2
        // keeps the caller's horizontal and zeroes vertical.
        if ((defaults & 1) != 0) {
            horizontal = androidx.compose.ui.unit.i.h(0);
        }
        if ((defaults & 2) != 0) {
            vertical = androidx.compose.ui.unit.i.h(0);
        }
        // k.Q and the matching k.P run only when k.H() is true. The string gives the source
        // function and line.
        if (k.H()) {
            k.Q(990524555, changed, -1, "com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues (padding.kt:27)");
        }
        // horizontal goes to both the first and third arguments and vertical to the second. The
        // fourth is vertical plus the chain's value: with vertical 8 and a value of 24, it becomes
        // i.h(32).
        Z paddingValues = PaddingKt.d(horizontal, vertical, horizontal, androidx.compose.ui.unit.i.h(B0.g(N0.c(A0.a_4, composer, 6), composer, 0).a() + vertical));
        if (k.H()) {
            k.P();
        }
        composer.T();
        return paddingValues;
    }

    public static final Z safeNavigationBarPaddingValues(float padding, Composer composer, int changed, int defaults) {
        composer.Z(-784909475);
        // Only bit 1 is read here. The single padding fills the first three arguments and is added
        // to the chain's value for the fourth.
        if ((defaults & 1) != 0) {
            padding = androidx.compose.ui.unit.i.h(0);
        }
        if (k.H()) {
            k.Q(-784909475, changed, -1, "com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues (padding.kt:38)");
        }
        Z paddingValues = PaddingKt.d(padding, padding, padding, androidx.compose.ui.unit.i.h(B0.g(N0.c(A0.a_4, composer, 6), composer, 0).a() + padding));
        if (k.H()) {
            k.P();
        }
        composer.T();
        return paddingValues;
    }

    public static final Z safeNavigationBarPaddingValues(float top, float start, float bottom, float end, Composer composer, int changed, int defaults) {
        composer.Z(-829398197);
        // Bits 1, 2, 4 and 8 map to top, start, bottom and end. For example, defaults = 5 resets
        // top and bottom and keeps start and end.
        if ((defaults & 1) != 0) {
            top = androidx.compose.ui.unit.i.h(0);
        }
        if ((defaults & 2) != 0) {
            start = androidx.compose.ui.unit.i.h(0);
        }
        if ((defaults & 4) != 0) {
            bottom = androidx.compose.ui.unit.i.h(0);
        }
        if ((defaults & 8) != 0) {
            end = androidx.compose.ui.unit.i.h(0);
        }
        if (k.H()) {
            k.Q(-829398197, changed, -1, "com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues (padding.kt:16)");
        }
        // Parameters arrive as top, start, bottom, end, but are passed on as start, top, end and
        // then bottom plus the chain's value. Positional callers must follow the parameter order,
        // not this one.
        Z paddingValues = PaddingKt.d(start, top, end, androidx.compose.ui.unit.i.h(B0.g(N0.c(A0.a_4, composer, 6), composer, 0).a() + bottom));
        if (k.H()) {
            k.P();
        }
        composer.T();
        return paddingValues;
    }
}
