/*
 * Wraps the material3 radio button so that every draw uses the colours from
 * RadioButtonProperties.mapColors; modifier, click handler and enabled flag are optional.
 * RadioButton builds a dirty mask from changed and defaults. It then either calls P() or resolves
 * the defaults and draws. Next it registers a lambda that goes through restartRadioButton and
 * updateRadioButton back into RadioButton, with bit 0 of changed set and the same defaults.
 */
package com.fendevik.evolv.components.radioButton;

import androidx.compose.material3.RadioButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.k;
import androidx.compose.runtime.z0;
import androidx.compose.ui.i;

import kotlin.A;
import kotlin.jvm.functions.a;

public abstract class RadioButtonKt2 {
    public static A restartRadioButton(boolean selected, i modifier, a onClick, boolean enabled, int changed,
            int defaults, Composer composer, int force) {
        return updateRadioButton(selected, modifier, onClick, enabled, changed, defaults, composer, force);
    }

    public static final void RadioButton(boolean selected, i modifier, a onClick, boolean enabled, Composer composer,
            int changed, int defaults) {
        // Slots are selected 0x6, modifier 0x30, onClick 0x180 and enabled 0xc00; defaults bits 1,
        // 2, 4 and 8 set both bits of the matching slot.
        int dirty = changed;
        Composer restartComposer = composer.k(-479991061);
        // Record which parameters changed or fall back to their defaults
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.b(selected) ? 4 : 2) | changed;
        }
        int defaultModifier = defaults & 2;
        i currentModifier;
        if (defaultModifier != 0) {
            dirty |= 0x30;
            currentModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.Y(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        int defaultOnClick = defaults & 4;
        a currentOnClick;
        if (defaultOnClick != 0) {
            dirty |= 0x180;
            currentOnClick = onClick;
        } else if ((changed & 0x180) == 0) {
            currentOnClick = onClick;
            dirty |= restartComposer.H(onClick) ? 256 : 128;
        } else {
            currentOnClick = onClick;
        }
        int defaultEnabled = defaults & 8;
        if (defaultEnabled != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.b(enabled) ? 2048 : 1024;
        }
        // 1170 is 2 + 16 + 128 + 1024, so skipping needs every slot at its low bit and bit 0
        // clear; a defaulted slot passes, as 0x30 & 0x493 = 0x10.
        if ((dirty & 0x493) == 1170 && restartComposer.l()) {
            restartComposer.P();
        } else {
            // Defaults are applied only when drawing: modifier becomes i.M0, onClick null and
            // enabled true.
            if (defaultModifier != 0) {
                currentModifier = i.M0;
            }
            if (defaultOnClick != 0) {
                currentOnClick = null;
            }
            if (defaultEnabled != 0) {
                enabled = true;
            }
            if (k.H()) {
                k.Q(-479991061, dirty, -1, "com.fendevik.evolv.components.radioButton.RadioButton (RadioButton.kt:12)");
            }
            // The callee's order is selected, onClick, modifier, enabled, so those two slots swap:
            // dirty 0x4A2 maps to 0x2 | 0x10 | 0x100 | 0x400 = 0x512.
            RadioButtonKt.a(selected, currentOnClick, currentModifier, enabled,
                    RadioButtonProperties.INSTANCE.mapColors(restartComposer, 6), null, restartComposer,
                    dirty & 0xe | dirty >> 3 & 0x70 | dirty << 3 & 0x380 | dirty & 0x1c00, 32);
            if (k.H()) {
                k.P();
            }
        }
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            // The restart gets the resolved values with the original changed and defaults, so
            // defaulted parameters are resolved again.
            i lastModifier = currentModifier;
            a lastOnClick = currentOnClick;
            boolean lastEnabled = enabled;
            scope.a((nextComposer, force) -> restartRadioButton(selected, lastModifier, lastOnClick, lastEnabled,
                    changed, defaults, (Composer) nextComposer, (Integer) force));
        }
    }

    private static final A updateRadioButton(boolean selected, i modifier, a onClick, boolean enabled, int changed,
            int defaults, Composer composer, int force) {
        // Bit 0 is set in changed before z0.a; the skip test needs it clear.
        RadioButton(selected, modifier, onClick, enabled, composer, z0.a(changed | 1), defaults);
        return A.a;
    }
}
