/*
 * Three divider composables follow one pattern. Each resolves defaulted parameters from the
 * defaults mask, builds a dirty mask from changed, then either draws or calls P(), and finally
 * registers a restart lambda that re-enters the same function. PikDivider and PikVerticalDivider
 * draw through material3 DividerKt.b and DividerKt.c. By default they use ColorKt.getDivider
 * applied to the theme value from MaterialTheme.INSTANCE.a and a 1 dp thickness. PikSheetDivider
 * defaults to 3.5 dp, wraps its modifier with ClipKt.a and SizeKt.A, and delegates to PikDivider.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.unit.Dp;

import com.zenrara.core.designSystem.theme.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class DividerKt2 {
    /**
     * defaults marks omitted arguments: 1 for modifier, 2 for color and 4 for thickness. changed
     * uses groups 6, 48 and 384 for the same three parameters in the same order.
     */
    public static final void PikDivider(Modifier modifier, long color, float thickness, Composer composer, final int changed, final int defaults) {
        int dirty;
        Modifier currentModifier = modifier;
        Composer restartComposer = composer.k(998532651);
        int modifierDefault = defaults & 1;
        // A defaulted modifier marks its group as 6 without calling Y, because the passed value is
        // replaced by Modifier.Companion below.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.Y(currentModifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // A defaulted colour always marks the lower bit 16 without calling f, since the
            // argument is replaced by the theme colour.
            dirty |= (defaults & 2) == 0 && restartComposer.f(color) ? 32 : 16;
        }
        int thicknessDefault = defaults & 4;
        if (thicknessDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.c(thickness) ? 256 : 128;
        }
        // 147 is the lower bits 2, 16 and 128 plus bit 0. A masked value of 146 together with l()
        // returning true sends control to P() without drawing.
        if ((dirty & 147) != 146 || !restartComposer.l()) {
            restartComposer.I();
            // Defaults are applied when bit 0 of changed is clear or R() returns true; otherwise
            // P() runs and the passed-in values are used as they are.
            if ((changed & 1) == 0 || restartComposer.R()) {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if ((defaults & 2) != 0) {
                    color = ColorKt.getDivider(MaterialTheme.INSTANCE.a(restartComposer, MaterialTheme.$stable), restartComposer, 0);
                    // -113 equals ~112 and clears the colour group (16, 32, 64), because the
                    // colour was worked out here rather than passed in.
                    dirty &= -113;
                }
                if (thicknessDefault != 0) {
                    thickness = Dp.h(1);
                }
            } else {
                restartComposer.P();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            }
            restartComposer.y();
            if (ComposerKt.H()) {
                ComposerKt.Q(998532651, dirty, -1, "com.zenrara.core.designSystem.components.PikDivider (Divider.kt:20)");
            }
            // Reorders dirty for a callee that takes thickness before colour. The modifier bits (&
            // 14) stay put, thickness moves down from 128..512 to 16..64, and colour moves up from
            // 16..64 to 128..512. For example, colour 32 with thickness 256 becomes 256 and 32.
            DividerKt.b(currentModifier, thickness, color, restartComposer, (dirty & 14) | ((dirty >> 3) & 112) | ((dirty << 3) & 896), 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            restartComposer.P();
        }
        // These capture the values after defaults were applied, but defaults is passed through
        // unchanged. A set default bit therefore still overrides them on the next run.
        final Modifier finalModifier = currentModifier;
        final long finalColor = color;
        final float finalThickness = thickness;
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object force) {
                    return DividerKt2.restartPikDivider(finalModifier, finalColor, finalThickness, changed, defaults, (Composer) nextComposer, (Integer) force);
                }
            });
        }
    }

    private static final Unit restartPikDivider(Modifier modifier, long color, float thickness, int changed, int defaults, Composer composer, int force) {
        // Sets bit 0 of the original changed before RecomposeScopeImplKt.a, and keeps defaults as
        // it was.
        PikDivider(modifier, color, thickness, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void PikSheetDivider(Modifier modifier, long color, float thickness, Composer composer, final int changed, final int defaults) {
        int dirty;
        Modifier currentModifier = modifier;
        Composer restartComposer = composer.k(-1326248748);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.Y(currentModifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= (defaults & 2) == 0 && restartComposer.f(color) ? 32 : 16;
        }
        int thicknessDefault = defaults & 4;
        if (thicknessDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.c(thickness) ? 256 : 128;
        }
        if ((dirty & 147) != 146 || !restartComposer.l()) {
            restartComposer.I();
            if ((changed & 1) == 0 || restartComposer.R()) {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                // Same rule as PikDivider, written as a choice: the passed colour is used unless
                // bit 2 of defaults is set.
                long divider = (defaults & 2) == 0 ? color : ColorKt.getDivider(MaterialTheme.INSTANCE.a(restartComposer, MaterialTheme.$stable), restartComposer, 0);
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                color = divider;
                if ((defaults & 4) != 0) {
                    // The default thickness for this variant is 3.5 dp rather than the 1 dp used
                    // by the other two.
                    thickness = Dp.h(3.5f);
                }
            } else {
                restartComposer.P();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            }
            restartComposer.y();
            if (ComposerKt.H()) {
                ComposerKt.Q(-1326248748, dirty, -1, "com.zenrara.core.designSystem.components.PikSheetDivider (Divider.kt:48)");
            }
            // dirty & 1008 keeps the colour (16..64) and thickness (128..512) groups, which
            // already sit where PikDivider expects them. It drops the modifier group because a new
            // modifier is built here. defaults 0 makes PikDivider use these values as given.
            PikDivider(SizeKt.A(ClipKt.a(currentModifier, RoundedCornerShapeKt.f()), Dp.h(27)), color, thickness, restartComposer, dirty & 1008, 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            restartComposer.P();
        }
        final Modifier finalModifier = currentModifier;
        final long finalColor = color;
        final float finalThickness = thickness;
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object force) {
                    return DividerKt2.restartPikSheetDivider(finalModifier, finalColor, finalThickness, changed, defaults, (Composer) nextComposer, (Integer) force);
                }
            });
        }
    }

    private static final Unit restartPikSheetDivider(Modifier modifier, long color, float thickness, int changed, int defaults, Composer composer, int force) {
        PikSheetDivider(modifier, color, thickness, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void PikVerticalDivider(Modifier modifier, long color, float thickness, Composer composer, final int changed, final int defaults) {
        int dirty;
        Modifier currentModifier = modifier;
        Composer restartComposer = composer.k(-767195691);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.Y(currentModifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= (defaults & 2) == 0 && restartComposer.f(color) ? 32 : 16;
        }
        int thicknessDefault = defaults & 4;
        if (thicknessDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.c(thickness) ? 256 : 128;
        }
        if ((dirty & 147) != 146 || !restartComposer.l()) {
            restartComposer.I();
            if ((changed & 1) == 0 || restartComposer.R()) {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if ((defaults & 2) != 0) {
                    color = ColorKt.getDivider(MaterialTheme.INSTANCE.a(restartComposer, MaterialTheme.$stable), restartComposer, 0);
                    dirty &= -113;
                }
                if (thicknessDefault != 0) {
                    // Same 1 dp default as PikDivider.
                    thickness = Dp.h(1);
                }
            } else {
                restartComposer.P();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            }
            restartComposer.y();
            if (ComposerKt.H()) {
                ComposerKt.Q(-767195691, dirty, -1, "com.zenrara.core.designSystem.components.PikVerticalDivider (Divider.kt:34)");
            }
            // Same bit reordering as PikDivider, but the call goes to DividerKt.c.
            DividerKt.c(currentModifier, thickness, color, restartComposer, (dirty & 14) | ((dirty >> 3) & 112) | ((dirty << 3) & 896), 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            restartComposer.P();
        }
        final Modifier finalModifier = currentModifier;
        final long finalColor = color;
        final float finalThickness = thickness;
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object force) {
                    return DividerKt2.restartPikVerticalDivider(finalModifier, finalColor, finalThickness, changed, defaults, (Composer) nextComposer, (Integer) force);
                }
            });
        }
    }

    private static final Unit restartPikVerticalDivider(Modifier modifier, long color, float thickness, int changed, int defaults, Composer composer, int force) {
        PikVerticalDivider(modifier, color, thickness, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
