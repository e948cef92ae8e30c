/*
 * Shared composable slot content with an empty body: each call either skips, or records a matching
 * trace start and end with nothing emitted in between, and every path returns Unit.
 */
package net.fendevik.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Singleton lambda-1 of the home app bar file (line 73); draws nothing.
 */
public final class HomeAppBarLambda implements Function2 {
    /**
     * One instance is enough because the lambda holds no state; it behaves like
     * CenterAlignedHomeAppBarLambda apart from its trace key and label.
     */
    public static final HomeAppBarLambda INSTANCE = new HomeAppBarLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-683832829, $changed, -1, "net.fendevik.core.ui.appbar.ComposableSingletons$FendevikHomeAppBarKt.lambda-1.<anonymous> (fendevikHomeAppBar.kt:73)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
