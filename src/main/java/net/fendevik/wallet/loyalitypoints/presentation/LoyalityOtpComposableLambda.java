/*
 * Supplies the composable body used by LoyalityOtpComposables as a stateless Function2 singleton.
 * Its body draws nothing and only opens and closes a trace section, or skips the group when
 * allowed.
 */
package net.fendevik.wallet.loyalitypoints.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class LoyalityOtpComposableLambda implements Function2 {
    public static final LoyalityOtpComposableLambda INSTANCE = new LoyalityOtpComposableLambda();

    public final void renderOtpContent(Composer composer, int i) {
        // The body runs unless the low two bits of i equal 2 and the composer reports it is
        // skipping. For example, i = 2 with skipping set jumps to the group end, while i = 0 runs
        // the body.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1785001990, i, -1, "net.fendevik.wallet.loyalitypoints.presentation.ComposableSingletons$LoyalityOtpScreenKt.lambda-1.<anonymous> (LoyalityOtpScreen.kt:484)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a Number, or the casts throw. The result is always
        // Unit.INSTANCE.
        renderOtpContent((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
