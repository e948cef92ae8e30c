/*
 * A singleton composable body that shows the text for AuthStrings.resetPasswordHint through
 * TextKt.c, with an alignment from style.i. invoke unpacks the composer and the changed mask. It
 * then either calls P() to skip or draws the text between optional Q and P trace calls. It returns
 * Unit on every path.
 */
package net.fendevik.feature.auth;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OtpLoginLambda implements Function2 {
    public static final OtpLoginLambda INSTANCE = new OtpLoginLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed argument arrives boxed as a Number and is unboxed to an int here.
        int changed = ((Number) changedArg).intValue();
        // Skips only when changed & 3 equals 2 and l() is true. For example, changed 2 with l()
        // true calls P(), while changed 0 or 3 always draws, because 0 & 3 is 0 and 3 & 3 is 3.
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            // Q here and the P after TextKt.c run only when H() is true, so they always pair.
            if (ComposerKt.H()) {
                ComposerKt.Q(-532850574, changed, -1, "net.fendevik.feature.auth.presentation.ui.otplogin.ComposableSingletons$OtpLoginScreenKt.lambda-1.<anonymous> (otpLoginScreen.kt:211)");
            }

            // The resource id is turned into a string through the composer on every run that
            // draws.
            String text = androidx.compose.ui.res.i.b(AuthStrings.resetPasswordHint, composer, 0);
            // The value from style.i.b.a() is wrapped by style.i.h and passed as the tenth
            // argument to TextKt.c.
            int textAlign = androidx.compose.ui.text.style.i.b.a();
            TextKt.c(text, SizeKt.h(androidx.compose.ui.i.M0, 0.0F, 1, null), 0L, 0L, null, null, null, 0L, null,
                    androidx.compose.ui.text.style.i.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }

        return Unit.INSTANCE;
    }
}
