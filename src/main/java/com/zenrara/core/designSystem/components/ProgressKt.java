/*
 * Draws linear and circular progress indicators through ProgressIndicatorKt. Each public function
 * takes a changed bitmask and a defaults bitmask and records a per-parameter code in dirty. It
 * skips the work when every code reads unchanged and composer2.l() allows it. Otherwise it fills
 * in omitted arguments and forwards to ProgressIndicatorKt.h or .m, with dirty remapped to the
 * callee's parameter slots. Either way, it then registers a restart lambda carrying the resolved
 * arguments so a later pass can rerun it. The linear one also keeps a progress-provider lambda
 * stored in the composer between passes.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.h0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.z0;
import androidx.compose.ui.Modifier;

import com.zenrara.core.designSystem.theme.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ProgressKt {
    /**
     * changed and dirty give bit 0 (value 1) a role of its own, then a three-bit group per
     * parameter: modifier 6, color 48, trackColor 384, strokeWidth 3072, progress 24576. defaults
     * bits 1, 2, 4, 8 and 16 mark those parameters as omitted. dirty starts as changed and gains
     * codes only for groups the caller left at zero or for omitted parameters. Omitted parameters
     * always get a code that contains the group's low bit, so they pass the skip test.
     */
    public static final void PikLinearProgress(Modifier modifier, long color, long trackColor, float strokeWidth, float progress, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer composer2 = composer.k(1153585847);
        int defaultModifier = defaults & 1;
        Modifier modifier2;
        if (defaultModifier != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            // With modifier's group empty, composer2.Y(modifier) picks the code: true adds 4,
            // false adds 2, and only 2 passes the skip test.
            dirty = (composer2.Y(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        if ((changed & 48) == 0) {
            // An omitted color, or composer2.f(color) returning false, adds 16, and f returning
            // true adds 32. trackColor uses 128 and 256 the same way.
            dirty |= ((defaults & 2) != 0 || !composer2.f(color)) ? 16 : 32;
        }
        if ((changed & 384) == 0) {
            dirty |= ((defaults & 4) != 0 || !composer2.f(trackColor)) ? 128 : 256;
        }
        int defaultStrokeWidth = defaults & 8;
        if (defaultStrokeWidth != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            // composer2.c(strokeWidth) true adds 2048 and false adds 1024. progress does the same
            // with 16384 and 8192.
            dirty |= composer2.c(strokeWidth) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer2.c(progress) ? 16384 : 8192;
        }
        // 9363 keeps bit 0 plus the low bit of each group (2, 16, 128, 1024, 8192), and 9362 is
        // those without bit 0. Example: changed 0 with Y, both f and both c calls false gives
        // dirty 2+16+128+1024+8192 = 9362, so when composer2.l() is true the body is skipped. Had
        // c(progress) returned true, dirty would hold 16384 instead of 8192, the masked value
        // would be 1170, and the indicator would be drawn.
        if ((dirty & 9363) == 9362 && composer2.l()) {
            composer2.P();
        } else {
            composer2.I();
            // Taken when bit 0 of changed is set and composer2.R() returns false. The arguments
            // stay exactly as passed, and only the color and trackColor groups of omitted
            // parameters are cleared.
            if ((changed & 1) != 0 && !composer2.R()) {
                composer2.P();
                if ((defaults & 2) != 0) {
                    // -113 is ~112 and clears bits 4–6, color's group, while -897 is ~896 and
                    // clears bits 7–9, trackColor's, so those groups read 0 when dirty is
                    // forwarded.
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            } else {
                // Fallbacks are filled here for modifier, color, trackColor and strokeWidth only.
                // progress has no fallback, so an omitted progress stays whatever value the caller
                // passed.
                if (defaultModifier != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ((defaults & 2) != 0) {
                    color = ColorKt.getBorder(h0.a.a(composer2, h0.b), composer2, 0);
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    trackColor = h0.a.a(composer2, h0.b).h0();
                    dirty &= -897;
                }
                if (defaultStrokeWidth != 0) {
                    strokeWidth = androidx.compose.ui.unit.i.h(4);
                }
            }
            composer2.y();
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.Q(1153585847, dirty, -1, "com.zenrara.core.designSystem.components.PikProgressBar (Progress.kt:36)");
            }
            int capType = androidx.compose.material3.B0.a.l();
            composer2.Z(1848755121);
            // True only when progress's group equals 16384, the code recorded when
            // composer2.c(progress) returned true. An omitted progress (24576), or any other
            // caller-supplied code, leaves it false.
            boolean invalid = (dirty & 57344) == 16384;
            Object value = composer2.F();
            // The provider is rebuilt and stored through composer2.v when invalid, or when
            // composer2.F() returns the Composer.Companion.a() value. Otherwise the stored lambda
            // is reused, and it reports the progress it captured when it was built.
            if (invalid || value == Composer.Companion.a()) {
                value = (Function0) () -> currentProgress(progress);
                composer2.v(value);
            }
            Function0 progressProvider = (Function0) value;
            composer2.T();
            int shiftedDirty = dirty << 6;
            // h takes progressProvider, modifier2, trackColor, color, capType and strokeWidth in
            // that order, so the groups move to those slots. dirty<<3 & 112 shifts modifier from
            // bits 1–3 to 4–6, and dirty & 896 keeps trackColor at 7–9. (dirty<<6) & 7168 moves
            // color from 4–6 to 10–12, and (dirty<<6) & 458752 moves strokeWidth from 10–12 to
            // 16–18. The progressProvider and capType slots get 0.
            ProgressIndicatorKt.h(progressProvider, modifier2, trackColor, color, capType, strokeWidth, null, composer2, dirty << 3 & 112 | dirty & 896 | shiftedDirty & 7168 | shiftedDirty & 458752, 64);
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.P();
            }
        }
        ScopeUpdateScope endRestartGroup = composer2.n();
        if (endRestartGroup != null) {
            // New locals are needed because modifier2, color, trackColor and strokeWidth are
            // reassigned above, and a Java lambda may only capture effectively final variables.
            // progress, changed and defaults are never reassigned and are captured directly.
            Modifier finalModifier = modifier2;
            long finalColor = color;
            long finalTrackColor = trackColor;
            float finalStrokeWidth = strokeWidth;
            // The rerun receives the resolved values, the original defaults, and changed with bit
            // 0 set by recomposeLinearProgress.
            endRestartGroup.a((nextComposer, nextChanged) -> recomposeLinearProgress(finalModifier, finalColor, finalTrackColor, finalStrokeWidth, progress, changed, defaults, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Same scheme as PikLinearProgress without progress: groups 6, 48, 384 and 3072, defaults bits
     * 1, 2, 4 and 8, and the same fallbacks for omitted arguments.
     */
    public static final void PikCircularProgress(Modifier modifier, long color, long trackColor, float strokeWidth, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer composer2 = composer.k(-615809913);
        int defaultModifier = defaults & 1;
        Modifier modifier2;
        if (defaultModifier != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = (composer2.Y(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        if ((changed & 48) == 0) {
            dirty |= ((defaults & 2) != 0 || !composer2.f(color)) ? 16 : 32;
        }
        if ((changed & 384) == 0) {
            dirty |= ((defaults & 4) != 0 || !composer2.f(trackColor)) ? 128 : 256;
        }
        int defaultStrokeWidth = defaults & 8;
        if (defaultStrokeWidth != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composer2.c(strokeWidth) ? 2048 : 1024;
        }
        // 1171 is 1+2+16+128+1024, and 1170 drops bit 0. For example, dirty 1170 with
        // composer2.l() true skips, while color recorded as 32 gives 1154 and the indicator is
        // drawn.
        if ((dirty & 1171) == 1170 && composer2.l()) {
            composer2.P();
        } else {
            composer2.I();
            if ((changed & 1) != 0 && !composer2.R()) {
                composer2.P();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            } else {
                if (defaultModifier != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ((defaults & 2) != 0) {
                    color = ColorKt.getBorder(h0.a.a(composer2, h0.b), composer2, 0);
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    trackColor = h0.a.a(composer2, h0.b).h0();
                    dirty &= -897;
                }
                if (defaultStrokeWidth != 0) {
                    strokeWidth = androidx.compose.ui.unit.i.h(4);
                }
            }
            composer2.y();
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.Q(-615809913, dirty, -1, "com.zenrara.core.designSystem.components.PikProgressBar (Progress.kt:18)");
            }
            int capType = androidx.compose.material3.B0.a.l();
            int shiftedDirty = dirty << 3;
            // m takes modifier2, trackColor, color, capType and strokeWidth. dirty & 14 keeps
            // modifier at bits 1–3, and dirty>>3 & 112 moves trackColor from 7–9 to 4–6.
            // (dirty<<3) & 896 moves color from 4–6 to 7–9, and (dirty<<3) & 57344 moves
            // strokeWidth from 10–12 to 13–15.
            ProgressIndicatorKt.m(modifier2, trackColor, color, capType, strokeWidth, composer2, dirty & 14 | dirty >> 3 & 112 | shiftedDirty & 896 | shiftedDirty & 57344, 0);
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.P();
            }
        }
        ScopeUpdateScope endRestartGroup = composer2.n();
        if (endRestartGroup != null) {
            Modifier finalModifier = modifier2;
            long finalColor = color;
            long finalTrackColor = trackColor;
            float finalStrokeWidth = strokeWidth;
            endRestartGroup.a((nextComposer, nextChanged) -> recomposeCircularProgress(finalModifier, finalColor, finalTrackColor, finalStrokeWidth, changed, defaults, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Called only by the stored provider lambda. It returns the progress that lambda captured, not
     * the latest argument given to PikLinearProgress.
     */
    private static final float currentProgress(float progress) {
        return progress;
    }

    /**
     * Restart entry point: sets bit 0 of the original changed, passes it through z0.a, and calls
     * PikLinearProgress with the values captured when the lambda was registered.
     */
    private static final Unit recomposeLinearProgress(Modifier modifier, long color, long trackColor, float strokeWidth, float progress, int changed, int defaults, Composer composer, int force) {
        PikLinearProgress(modifier, color, trackColor, strokeWidth, progress, composer, z0.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point for the circular indicator, with the same bit-0 handling as
     * recomposeLinearProgress.
     */
    private static final Unit recomposeCircularProgress(Modifier modifier, long color, long trackColor, float strokeWidth, int changed, int defaults, Composer composer, int force) {
        PikCircularProgress(modifier, color, trackColor, strokeWidth, composer, z0.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
