/*
 * Shows or hides a notice through AnimatedVisibilityKt.j, driven by isVisible, with content from
 * ExceedPlayLimitNotifiSingletons and an enter transition built by EnterExitTransitionKt.s. Bit 0
 * of defaultsCount makes isVisible default to false. After composing, it registers
 * restartExceedPlayLimitNotifi on the scope returned by $composer.n(), so the function can be
 * called again with the same visibility and flags.
 */
package net.fendevik.shakewin.presentation.components;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;

public abstract class ExceedPlayLimitNotifiKt {
    public static final void ExceedPlayLimitNotifi(boolean isVisible, Composer composer, int $changed, int defaultsCount) {
        Composer $composer = composer.k(-1282755047);

        // Nonzero when bit 0 of defaultsCount is set; for example, defaultsCount 1 gives 1 and
        // defaultsCount 2 gives 0.
        int useDefaultVisible = defaultsCount & 1;
        int $dirty;
        if (useDefaultVisible != 0) {
            // When the default is used, bits 1 and 2 are forced on, so $changed 0 becomes 6.
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            // Only when bits 1 and 2 of $changed are both clear does $composer.b(isVisible) pick 4
            // or 2; for example, $changed 0 becomes 4 or 2.
            $dirty = $changed | ($composer.b(isVisible) ? 4 : 2);
        } else {
            $dirty = $changed;
        }

        // The same skip rule as the lambdas applies: low two bits equal to 2 and $composer.l()
        // true means only $composer.P() runs.
        if (($dirty & 3) == 2 && $composer.l()) {
            $composer.P();
        } else {
            if (useDefaultVisible != 0) {
                // The default is applied after the skip test, so the skip path keeps whatever
                // value the caller passed.
                isVisible = false;
            }
            if (ComposerKt.H()) {
                ComposerKt.Q(-1282755047, $dirty, -1, "net.fendevik.shakewin.presentation.components.ExceedPlayLimitNotifi (ExceedPlayLimitNotifi.kt:25)");
            }

            // $dirty & 14 keeps bits 1 to 3 of $dirty and ORs them into the flags passed along
            // with isVisible.
            AnimatedVisibilityKt.j(isVisible, null, EnterExitTransitionKt.s(AnimationSpecKt.n(1000, 0, null, 6, null), 0.0F, 0L, 6, null), null, null, ExceedPlayLimitNotifiSingletons.INSTANCE.getContent(), $composer, $dirty & 14 | 0x30180, 26);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }

        ScopeUpdateScope scope = $composer.n();
        if (scope != null) {
            // A separate local is needed because isVisible may be reassigned above, and a Java
            // lambda can only capture effectively final variables.
            boolean restartVisible = isVisible;
            // The restart passes the original $changed and defaultsCount rather than $dirty; the
            // lambda's own second argument is not used by restartExceedPlayLimitNotifi.
            scope.a((restartComposer, restartChanged) -> restartExceedPlayLimitNotifi(restartVisible, $changed, defaultsCount, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    private static Unit restartExceedPlayLimitNotifi(boolean isVisible, int $changed, int defaultsCount, Composer composer, int changed) {
        // Bit 0 is set on the original flags before they go through RecomposeScopeImplKt.a.
        ExceedPlayLimitNotifi(isVisible, composer, RecomposeScopeImplKt.a($changed | 1), defaultsCount);
        return Unit.a;
    }
}
