/*
 * Shared, stateless composable slot with an empty body. Each call either skips, or records a trace
 * start and end with nothing emitted in between, so passing it fills a composable parameter with
 * empty content.
 */
package net.fendevik.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Singleton lambda-1 of the center aligned home app bar file (line 43); draws nothing.
 */
public final class CenterAlignedHomeAppBarLambda implements Function2 {
    public static final CenterAlignedHomeAppBarLambda INSTANCE = new CenterAlignedHomeAppBarLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1775453957, $changed, -1, "net.fendevik.core.ui.appbar.ComposableSingletons$FendevikCenterAlignedHomeAppBarKt.lambda-1.<anonymous> (FendevikCenterAlignedHomeAppBar.kt:43)");
        }
        // With tracing active the end event is recorded and the method returns early; both paths
        // return Unit, so the result never depends on tracing.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
