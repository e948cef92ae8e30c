package net.fendevik.feature.auth;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.h0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A singleton composable body that draws SurfaceKt.a with RegisterScreenComposables.lambda2 as its
 * eighth argument and a third argument taken from h0. It skips with P() or draws between optional
 * Q and P trace calls, and returns Unit either way.
 */
public final class RegisterScreenLambda implements Function2 {
    public static final RegisterScreenLambda INSTANCE = new RegisterScreenLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when changed & 3 equals 2 and l() is true. For example, changed 2 with l()
        // true calls P(), while changed 0 or 3 always draws.
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            // The key 910977778 matches the one RegisterScreenComposables uses to wrap this
            // instance, and Q and P are both guarded by H().
            if (ComposerKt.H()) {
                ComposerKt.Q(910977778, changed, -1, "net.fendevik.feature.auth.presentation.ui.register.ComposableSingletons$RegisterScreenKt.lambda-3.<anonymous> (registerScreen.kt:230)");
            }

            // Reading RegisterScreenComposables.lambda2 here starts that class's static setup if
            // it has not run yet, so lambda2 is set before it is passed on.
            SurfaceKt.a(null, null, h0.a.a(composer, h0.b).a(), 0L, 0.0F, 0.0F, null, RegisterScreenComposables.lambda2, composer, 12582912, 123);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }

        return Unit.INSTANCE;
    }
}
