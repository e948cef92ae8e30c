/*
 * Picks a font family from two feature flags when the class initializes, then builds one z0
 * typography around it that getTypography returns on every call.
 */
package net.fendevik.tablereservation.ui.theme;

import androidx.compose.material.z0;
import androidx.compose.ui.text.Q;
import androidx.compose.ui.text.font.h;
import androidx.compose.ui.text.font.j;
import androidx.compose.ui.text.font.m;
import androidx.compose.ui.text.font.w;
import androidx.compose.ui.unit.x;

import net.fendevik.ViewIds;
import net.fendevik.featureFlags.FeatureFlags;

public abstract class TableReservationTypography {
    private static final h fontFamily;
    private static final z0 typography;

    static {
        h family;
        // Alternate fonts need isRemoteFeature09 false (the ^ true negates it) and
        // isRemoteFeature18 true; for example false and true picks them, while true and true, or
        // false and false, falls back to the defaults.
        if (FeatureFlags.INSTANCE.isRemoteFeature09() ^ true && FeatureFlags.INSTANCE.isRemoteFeature18()) {
            // Regular, medium and bold resources are each paired with a different w.b value, and
            // both branches use the same three w.b values.
            family = j.a(m.b(ViewIds.altRegularFont, w.b.e(), 0, 0, 12, null), m.b(ViewIds.altMediumFont, w.b.g(), 0, 0, 12, null), m.b(ViewIds.altBoldFont, w.b.b(), 0, 0, 12, null));
        } else {
            family = j.a(m.b(ViewIds.defaultRegularFont, w.b.e(), 0, 0, 12, null), m.b(ViewIds.defaultMediumFont, w.b.g(), 0, 0, 12, null), m.b(ViewIds.defaultBoldFont, w.b.b(), 0, 0, 12, null));
        }

        // Flags are read only during class initialization, so later flag changes leave fontFamily
        // and typography as first built.
        fontFamily = family;
        // Passes fontFamily and eight Q values whose paired x.f numbers descend from 24 and 33 to
        // 12 and 16; the eight differ only in those numbers and their w.b value.
        typography = new z0(fontFamily, null,
                new Q(0L, x.f(24), w.b.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(33), null, null, null, 0, 0, null, 16646137, null),
                new Q(0L, x.f(20), w.b.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(27), null, null, null, 0, 0, null, 16646137, null),
                null,
                new Q(0L, x.f(18), w.b.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(25), null, null, null, 0, 0, null, 16646137, null),
                new Q(0L, x.f(16), w.b.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(22), null, null, null, 0, 0, null, 16646137, null),
                new Q(0L, x.f(14), w.b.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(19), null, null, null, 0, 0, null, 16646137, null),
                new Q(0L, x.f(14), w.b.g(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(19), null, null, null, 0, 0, null, 16646137, null),
                new Q(0L, x.f(12), w.b.g(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(16), null, null, null, 0, 0, null, 16646137, null),
                new Q(0L, x.f(12), w.b.e(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x.f(16), null, null, null, 0, 0, null, 16646137, null),
                null, null, null, 14354, null);
    }

    public static final z0 getTypography() {
        return typography;
    }
}
