/*
 * Stateless composable body shared through a single instance: each call either skips when the
 * change mask and the composer allow it, or emits one call into BottomSheetDefaults with null and
 * zero arguments. That call is wrapped in a trace start and end only while tracing runs.
 */
package net.fendevik.core.ui;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Singleton lambda-1 of the bottom sheet file (line 42).
 */
public final class BottomSheetLambda implements Function2 {
    public static final BottomSheetLambda INSTANCE = new BottomSheetLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        // Example: a $changed of 6 gives 6 & 3 == 2, so a composer that is skipping jumps to the
        // group end, nothing is emitted, and Unit is returned at once.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-353210749, $changed, -1, "net.fendevik.core.ui.bottomsheet.ComposableSingletons$FendevikBottomSheetKt.lambda-1.<anonymous> (fendevikBottomSheet.kt:42)");
        }
        BottomSheetDefaults.INSTANCE.a(null, 0.0f, 0.0f, null, 0L, $composer, 196608, 31);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
