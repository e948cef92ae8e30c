/*
 * Holds one shared Function2 instance, created in the static initializer, that adapts the generic
 * invoke call to render by casting the first argument to Composer and unboxing the second through
 * Number, then returning Unit.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DeliveryInfoScreenLambda1 implements Function2
{
    public static final DeliveryInfoScreenLambda1 instance;

    static {
        instance = new DeliveryInfoScreenLambda1();
    }

    // Empty composable body; only emits the trace markers.
    public final void render(final Composer composer, final int n) {
        // When the low two bits of n equal 2 and the composer reports it may skip, the whole group
        // is skipped and no trace events are recorded.
        if ((n & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-405046328, n, -1, "net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation.ComposableSingletons$DeliveryInfoScreenKt.lambda-1.<anonymous> (DeliveryInfoScreen.kt:349)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        render((Composer) o, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
