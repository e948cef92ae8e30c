/*
 * Drives the coupons screen route: MyCouponsScreenRoute either takes the skip branch or calls
 * MyCouponsScreen with the composer returned by composer.k, then stores a lambda in any scope that
 * n() yields. That lambda goes through onRecompose and recompose back into MyCouponsScreenRoute,
 * so each re-run starts from the same captured flags.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.k;
import androidx.compose.runtime.z0;

import kotlin.Unit;

public abstract class MyCouponsRouteKt {
    public static Unit onRecompose(int changed, Composer composer, int force) {
        return recompose(changed, composer, force);
    }

    public static final void MyCouponsScreenRoute(Composer composer, int changed) {
        Composer restartComposer = composer.k(-66759323);
        // Skipping needs both changed equal to 0 and a true l(); any set bit in changed forces the
        // screen call.
        if (changed == 0 && restartComposer.l()) {
            restartComposer.P();
        } else {
            if (k.H()) {
                k.Q(-66759323, changed, -1,
                        "net.fendevik.feature.coupons.presentation.ui.mycoupons.MyCouponsScreenRoute (myCouponsRoute.kt:20)");
            }
            MyCouponsScreenKt.MyCouponsScreen(null, restartComposer, 0, 1);
            if (k.H()) {
                k.P();
            }
        }
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            scope.updateScope((scopeComposer, force) -> onRecompose(changed, (Composer) scopeComposer, (Integer) force));
        }
    }

    // Re-runs the route when its scope is invalidated
    private static final Unit recompose(int changed, Composer composer, int force) {
        MyCouponsScreenRoute(composer, z0.a(changed | 1));
        return Unit.INSTANCE;
    }
}
