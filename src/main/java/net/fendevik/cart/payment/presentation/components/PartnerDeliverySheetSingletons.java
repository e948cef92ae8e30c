/*
 * Holds a single composable lambda, built at class load and returned by getCachedLambda to every
 * caller. Its content, PartnerDeliverySheetContent, only performs the skip check and the optional
 * trace start and end, so placing it in a slot emits no UI.
 */
package net.fendevik.cart.payment.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PartnerDeliverySheetSingletons {

    public static final PartnerDeliverySheetSingletons INSTANCE;

    private static Function2 cachedLambda;

    static {
        INSTANCE = new PartnerDeliverySheetSingletons();
        // Uses the same key as the traceEventStart call in renderContent.
        PartnerDeliverySheetSingletons.cachedLambda = ComposableLambdaKt.composableLambdaInstance(-692914208, false, PartnerDeliverySheetContent.INSTANCE);
    }

    public final Function2 getCachedLambda() {
        return PartnerDeliverySheetSingletons.cachedLambda;
    }

    // Composable content that emits nothing apart from tracing
    static final class PartnerDeliverySheetContent implements Function2 {

        public static final PartnerDeliverySheetContent INSTANCE;

        static {
            INSTANCE = new PartnerDeliverySheetContent();
        }

        public final void renderContent(final Composer composer, final int changed) {
            // Example: changed = 2 with a skipping composer jumps to the group end, while changed
            // = 0, 1 or 3 falls through to the trace calls.
            if ((changed & 0x3) == 0x2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            }
            else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-692914208, changed, -1, "net.fendevik.cart.payment.presentation.components.ComposableSingletons$PartnerDeliveryBottomSheetKt.lambda-1.<anonymous> (PartnerDeliveryBottomSheet.kt:39)");
                }
                // No UI is emitted between the start and end markers, so with tracing on, the
                // recorded event spans nothing but these two calls.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }

        @Override
        public Object invoke(final Object o, final Object o2) {
            // A null o2 throws NullPointerException at intValue; a completed call returns
            // Unit.INSTANCE.
            this.renderContent((Composer)o, ((Number)o2).intValue());
            return Unit.INSTANCE;
        }
    }
}
