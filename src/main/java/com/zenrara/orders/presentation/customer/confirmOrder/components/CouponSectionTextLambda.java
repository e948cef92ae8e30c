/*
 * Draws a single text: the coupon section title, taken from a string resource and styled from the
 * current MaterialTheme. It exists as one shared instance, and invoke unpacks the Composer and the
 * changed integer before rendering.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zenrara.orders.OrdersResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class CouponSectionTextLambda implements Function2 {
    public static final CouponSectionTextLambda INSTANCE = new CouponSectionTextLambda();

    public final void renderText(Composer composer, int changed) {
        // Skips when the low two bits of changed equal 2 and the composer allows skipping; for
        // example changed = 6 gives 6 & 3 = 2 and may skip, while 0 or 3 always renders.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace events are emitted only while tracing is active, and the matching end call
            // below is guarded by the same check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(627105556, changed, -1, "com.zenrara.orders.presentation.customer.confirmOrder.components.ComposableSingletons$CouponSectionKt.lambda-1.<anonymous> (CouponSection.kt:302)");
            }

            // Resolves the title text for the current composition through the composer.
            String text = StringResources_androidKt.stringResource(OrdersResourceIds.coupon_section_title, composer, 0);
            MaterialTheme theme = MaterialTheme.INSTANCE;
            int stable = MaterialTheme.$stable;
            TextKt.c(text, null, theme.a(composer, stable).g0(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.c(composer, stable).a(), composer, 0, 0, 65530);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed may be any Number; it is narrowed with intValue before rendering, and Unit is
        // returned because the text produces no value.
        this.renderText((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
