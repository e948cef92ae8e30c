/*
 * Holds one shared Function2 instance whose invoke casts the first argument to Composer, unboxes
 * the second through Number, calls render and returns Unit.
 */
package net.fendevik.cart.countdown.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class CountdownOrderStatusLambda1 implements Function2
{
    public static final CountdownOrderStatusLambda1 instance;

    static {
        instance = new CountdownOrderStatusLambda1();
    }

    // Empty composable body; only emits the trace markers.
    public final void render(final Composer composer, int n) {
        // The test negates the skip condition: unless the low two bits of n equal 2 and the
        // composer may skip, the trace pair runs and the method returns early; otherwise control
        // falls through to skipToGroupEnd.
        if (((n & 0x3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-278107411, n, -1, "net.fendevik.cart.countdown.presentation.ComposableSingletons$OrderStatusScreenKt.lambda-1.<anonymous> (OrderStatusScreen.kt:120)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        render((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
