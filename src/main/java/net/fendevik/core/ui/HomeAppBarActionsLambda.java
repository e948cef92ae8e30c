/*
 * Shared composable body that shows HomeAppBar with default top app bar colors and two callbacks
 * that do nothing. invoke forwards to renderContent, which computes the colors, fetches or creates
 * the two no-op Function0 values from the composer's remembered slots, and passes them to
 * HomeAppBar with the flag true. HomeAppBarSecondaryActionsLambda does the same with false.
 */
package net.fendevik.core.ui;

import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.u1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Singleton lambda-2 of the home app bar file (line 111): home app bar with no-op handlers.
 */
public final class HomeAppBarActionsLambda implements Function2 {
    public static final HomeAppBarActionsLambda INSTANCE = new HomeAppBarActionsLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        renderContent((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    public static void renderContent(Composer $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-785153833, $changed, -1, "net.fendevik.core.ui.appbar.ComposableSingletons$FendevikHomeAppBarKt.lambda-2.<anonymous> (fendevikHomeAppBar.kt:111)");
        }
        // The colors come from TopAppBarDefaults with its first four arguments null, and they are
        // recomputed on every run that is not skipped.
        u1 colors = TopAppBarDefaults.INSTANCE.c(null, null, null, null, $composer, TopAppBarDefaults.$stable << 12, 15);
        $composer.Z(-209612845);
        Object rememberedValue$lambda = $composer.rememberedValue();
        // The slot is filled only when it is empty on first composition. The no-op captures
        // nothing, so no changed check is needed and the same method reference is reused from then
        // on.
        if (rememberedValue$lambda == Composer.Companion.getEmpty()) {
            rememberedValue$lambda = (Function0) HomeAppBarActionsLambda::noOpAction;
            $composer.updateRememberedValue(rememberedValue$lambda);
        }
        Function0 onBackClick = (Function0) rememberedValue$lambda;
        // The second callback is read through ComposerGroups.nextRememberedValue with its own key
        // and, like the first, is created only when its slot is empty.
        Object rememberedValue$lambda2 = ComposerGroups.nextRememberedValue($composer, -209611661);
        if (rememberedValue$lambda2 == Composer.Companion.getEmpty()) {
            rememberedValue$lambda2 = (Function0) HomeAppBarActionsLambda::noOpNavigation;
            $composer.updateRememberedValue(rememberedValue$lambda2);
        }
        Function0 onActionClick = (Function0) rememberedValue$lambda2;
        $composer.T();
        net.fendevik.core.ui.appbar.HomeAppBarKt.HomeAppBar(colors, true, null, null, null, onBackClick, onActionClick, 0L, 0L, 0L, $composer, 1797552, 896);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Both no-op methods return Unit so they can serve as Function0 method references.
     */
    public static final Unit noOpAction() {
        return Unit.INSTANCE;
    }

    public static final Unit noOpNavigation() {
        return Unit.INSTANCE;
    }
}
