/*
 * Renders three list-item parts as composable functions: a single-line text in a chosen style, a
 * headline line in the subtitle style and colour, and a horizontal divider of fixed thickness.
 * Each public entry point forwards to a private render method. That method builds a dirty mask
 * from the changed flags, then either calls P() or draws. In both cases it registers a lambda on
 * the scope from n(). The lambda goes through the matching restart and update method back into
 * render, with bit 0 of changed set.
 */
package com.fendevik.evolv.components.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.k;
import androidx.compose.runtime.z0;
import androidx.compose.ui.i;
import androidx.compose.ui.text.Q;
import androidx.compose.ui.text.style.s;

import com.fendevik.evolv.components.divider.DividerKt2;
import com.fendevik.evolv.components.foundation.TextKt2;

import kotlin.A;

public abstract class ListItemKt {
    /**
     * The restart methods are public so the restart lambdas can call them; each passes straight to
     * its update method.
     */
    public static A restartDivider(i modifier, int changed, int defaults, Composer composer, int force) {
        return updateDivider(modifier, changed, defaults, composer, force);
    }

    public static A restartDetails(String text, ListItemProperties.TextStyle style, int changed, Composer composer,
            int force) {
        return updateDetails(text, style, changed, composer, force);
    }

    public static A restartHeadline(String text, int changed, Composer composer, int force) {
        return updateHeadline(text, changed, composer, force);
    }

    private static final void renderDetails(String text, ListItemProperties.TextStyle style, Composer composer,
            int changed) {
        // Each parameter owns a two-bit slot, text in 0x6 and style in 0x30; an empty slot is
        // filled with 4 or 2 (32 or 16) from Y.
        int dirty = changed;
        Composer restartComposer = composer.k(617935049);
        // Record which parameters changed since the last composition
        if ((changed & 6) == 0) {
            dirty = (restartComposer.Y(text) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.Y(style) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and each slot's low bit; 18 means text holds 2, style holds 16 and bit
        // 0 is clear, e.g. dirty 0x12 & 0x13 = 18.
        if ((dirty & 0x13) == 18 && restartComposer.l()) {
            restartComposer.P();
        } else {
            if (k.H()) {
                k.Q(617935049, dirty, -1, "com.fendevik.evolv.components.list.Details (ListItem.kt:313)");
            }
            // The style's slot moves down to the first slot and 0x30 fills the second: dirty 0x12
            // gives (0x12 >> 3 & 0xe) | 0x30 = 0x32.
            Q textStyle = ListItemProperties.INSTANCE.resolveTextStyle(style, restartComposer, dirty >> 3 & 0xe | 0x30);
            // Only the text's slot (dirty & 0xe) is forwarded with the resolved style.
            TextKt2.Text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, s.a.b(),
                    false, 1, 0, null, textStyle, restartComposer, dirty & 0xe, 3120, 55294);
            if (k.H()) {
                k.P();
            }
        }
        // Registered in both branches, so a restart re-runs with the same text, style and original
        // changed flags.
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartDetails(text, style, changed, (Composer) nextComposer,
                    (Integer) force));
        }
    }

    private static final A updateDetails(String text, ListItemProperties.TextStyle style, int changed,
            Composer composer, int force) {
        // Bit 0 is set in changed before z0.a; the skip test in renderDetails only passes with bit
        // 0 clear.
        renderDetails(text, style, composer, z0.a(changed | 1));
        return A.a;
    }

    private static final void renderDivider(i modifier, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.k(1146548576);
        // Defaults bit 0 means no modifier was given: its slot is forced to 6 without calling Y,
        // and i.M0 replaces it once drawing starts.
        int defaultModifier = defaults & 1;
        int dirty;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.Y(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A defaulted modifier still allows skipping, since (changed | 6) & 3 is 2 whenever bit 0
        // is clear.
        if ((dirty & 3) == 2 && restartComposer.l()) {
            restartComposer.P();
        } else {
            if (defaultModifier != 0) {
                modifier = i.M0;
            }
            if (k.H()) {
                k.Q(1146548576, dirty, -1, "com.fendevik.evolv.components.list.Divider (ListItem.kt:335)");
            }
            DividerKt2.horizontalDivider(modifier, ListItemProperties.INSTANCE.getDividerThickness(), 0L,
                    restartComposer, dirty & 0xe | 0x30, 4);
            if (k.H()) {
                k.P();
            }
        }
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            // The captured modifier is the resolved one, but the original defaults are passed
            // again, so a restart replaces it with i.M0 once more.
            i currentModifier = modifier;
            scope.a((nextComposer, force) -> restartDivider(currentModifier, changed, defaults,
                    (Composer) nextComposer, (Integer) force));
        }
    }

    private static final A updateDivider(i modifier, int changed, int defaults, Composer composer, int force) {
        renderDivider(modifier, composer, z0.a(changed | 1), defaults);
        return A.a;
    }

    private static final void renderHeadline(String text, Composer composer, int changed) {
        int dirty = changed;
        Composer restartComposer = composer.k(2133309027);
        // The text's slot is the only one tracked, so the skip test needs it at 2 with bit 0
        // clear.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.Y(text) ? 4 : 2) | changed;
        }
        if ((dirty & 3) == 2 && restartComposer.l()) {
            restartComposer.P();
        } else {
            if (k.H()) {
                k.Q(2133309027, dirty, -1, "com.fendevik.evolv.components.list.Headline (ListItem.kt:324)");
            }
            ListItemProperties properties = ListItemProperties.INSTANCE;
            Q textStyle = properties.getSubTitle(restartComposer, 6);
            // Unlike Details, the third argument is the subtitle colour instead of 0L, and the
            // last constant is 55290 instead of 55294.
            TextKt2.Text(text, null, properties.getColors(restartComposer, 6).getSubTitleColor(), 0L, null,
                    null, null, 0L, null, null, 0L, s.a.b(), false, 1, 0, null, textStyle, restartComposer,
                    dirty & 0xe, 3120, 55290);
            if (k.H()) {
                k.P();
            }
        }
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartHeadline(text, changed, (Composer) nextComposer,
                    (Integer) force));
        }
    }

    private static final A updateHeadline(String text, int changed, Composer composer, int force) {
        renderHeadline(text, composer, z0.a(changed | 1));
        return A.a;
    }

    public static final void Details(String text, ListItemProperties.TextStyle style, Composer composer,
            int changed) {
        renderDetails(text, style, composer, changed);
    }

    /**
     * Callers set defaults bit 0 to leave the modifier out.
     */
    public static final void Divider(i modifier, Composer composer, int changed, int defaults) {
        renderDivider(modifier, composer, changed, defaults);
    }

    public static final void Headline(String text, Composer composer, int changed) {
        renderHeadline(text, composer, changed);
    }
}
