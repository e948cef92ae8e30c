/*
 * Draws a radio button through RadioButtonKt.a, using the same changed and defaults bitmask
 * pattern as the progress components. Per-parameter codes go into dirty, and the button is not
 * redrawn when all of them read unchanged. Otherwise modifier and onClick get fallbacks, and the
 * button is built inside a content lambda handed to CompositionLocalKt.b together with a value
 * from InteractiveComponentSizeKt. A restart lambda reruns PikRadio with the resolved modifier and
 * onClick.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.material3.F0;
import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.h0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.z0;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class RadioKt {
    /**
     * Groups are modifier 6, selected 48 and onClick 384, and defaults bits 1, 2 and 4 mark them
     * omitted. An omitted selected only sets its group to 48. The boolean itself is used as
     * passed, since it has no fallback.
     */
    public static final void PikRadio(Modifier modifier, boolean selected, Function0 onClick, Composer composer, int changed, int defaults) {
        Composer composer2 = composer.k(1166760898);
        int defaultModifier = defaults & 1;
        int dirty;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // composer2.Y(modifier) true records 4 and false records 2.
            dirty = (composer2.Y(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            // composer2.b(selected) true adds 32 and false adds 16. onClick likewise gets 256 or
            // 128 from composer2.H(onClick).
            dirty |= composer2.b(selected) ? 32 : 16;
        }
        int defaultOnClick = defaults & 4;
        if (defaultOnClick != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composer2.H(onClick) ? 256 : 128;
        }
        // 147 is 1+2+16+128. Example: changed 0 with Y, b and H all false gives dirty 146, and if
        // composer2.l() is true the button is left as it was. Here fallbacks are applied on every
        // drawing pass, with no bit-0 branch.
        if ((dirty & 147) == 146 && composer2.l()) {
            composer2.P();
        } else {
            if (defaultModifier != 0) {
                modifier = Modifier.Companion;
            }
            // An omitted onClick becomes a no-op lambda. It is stored in the composer the first
            // time, when composer2.F() returns the Composer.Companion.a() value, and reused
            // afterwards, so each pass hands on the same instance.
            if (defaultOnClick != 0) {
                composer2.Z(-1570643896);
                Object value = composer2.F();
                if (value == Composer.Companion.a()) {
                    value = (Function0) () -> emptyOnClick();
                    composer2.v(value);
                }
                onClick = (Function0) value;
                composer2.T();
            }
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.Q(1166760898, dirty, -1, "com.zenrara.core.designSystem.components.PikRadio (Radio.kt:17)");
            }
            // Final copies are needed because modifier and onClick may be reassigned above, and
            // the anonymous Function2 can only capture effectively final locals. selected is never
            // reassigned and is captured as is.
            Function0 currentOnClick = onClick;
            Modifier currentModifier = modifier;
            CompositionLocalKt.b(InteractiveComponentSizeKt.a().d(Boolean.FALSE), androidx.compose.runtime.internal.b.e(803496066, true, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    // Draws unless the low two bits of innerChanged equal 2 and innerComposer.l()
                    // is true. For example, innerChanged 2 with l() true only calls
                    // innerComposer.P().
                    if ((innerChanged & 3) != 2 || !innerComposer.l()) {
                        if (androidx.compose.runtime.k.H()) {
                            androidx.compose.runtime.k.Q(803496066, innerChanged, -1, "com.zenrara.core.designSystem.components.PikRadio.<anonymous> (Radio.kt:21)");
                        }
                        F0 radioDefaults = F0.a;
                        h0 theme = h0.a;
                        int themeKey = h0.b;
                        // The same h0() theme value is computed into color and also passed inline,
                        // so the first two color arguments of radioDefaults.b are always equal.
                        long color = theme.a(innerComposer, themeKey).h0();
                        androidx.compose.material3.E0 colors = radioDefaults.b(theme.a(innerComposer, themeKey).h0(), color, 0L, 0L, innerComposer, F0.b << 12, 12);
                        // Because currentOnClick and currentModifier are passed, an omitted
                        // onClick or modifier reaches the button as the no-op lambda and
                        // Modifier.Companion.
                        RadioButtonKt.a(selected, currentOnClick, currentModifier, false, colors, null, innerComposer, 0, 40);
                        if (androidx.compose.runtime.k.H()) {
                            androidx.compose.runtime.k.P();
                        }
                    } else {
                        innerComposer.P();
                    }
                }

                @Override // kotlin.jvm.functions.Function2
                public Object invoke(Object innerComposer, Object innerChanged) {
                    invoke((Composer) innerComposer, ((Number) innerChanged).intValue());
                    return Unit.INSTANCE;
                }
            }, composer2, 54), composer2, androidx.compose.runtime.x0.i | 48);
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.P();
            }
        }
        // On the skip path modifier and onClick are still what the caller passed, while on the
        // drawing path they hold any fallbacks. The restart lambda captures whichever applies.
        Modifier finalModifier = modifier;
        Function0 finalOnClick = onClick;
        ScopeUpdateScope endRestartGroup = composer2.n();
        if (endRestartGroup != null) {
            endRestartGroup.a((nextComposer, nextChanged) -> recomposeRadio(finalModifier, selected, finalOnClick, changed, defaults, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Default click handler: does nothing and returns Unit.INSTANCE.
     */
    private static final Unit emptyOnClick() {
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point: reruns PikRadio with bit 0 of the original changed set and passed
     * through z0.a, plus the original defaults.
     */
    private static final Unit recomposeRadio(Modifier modifier, boolean selected, Function0 onClick, int changed, int defaults, Composer composer, int force) {
        PikRadio(modifier, selected, onClick, composer, z0.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
