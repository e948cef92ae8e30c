/*
 * A singleton Function2 that unpacks the composer and changed arguments and renders nothing. It
 * either skips its group or, when tracing is on, opens and closes a trace event with no content in
 * between.
 */
package com.zenrara.orders.presentation.customer.trackOrder;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TrackOrderLambda implements Function2 {
    public static final TrackOrderLambda instance = new TrackOrderLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed may be any Number; intValue narrows it to the int flags render expects.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer composer, int changed) {
        // For changed 2 or 6, changed & 3 is 2, so the group is skipped when the composer reports
        // skipping; for changed 0 or 1 the body always runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -572871062,
                    changed,
                    -1,
                    "com.zenrara.orders.presentation.customer.trackOrder.ComposableSingletons$TrackOrderScreenKt.lambda-1.<anonymous> (TrackOrderScreen.kt:128)"
            );
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
