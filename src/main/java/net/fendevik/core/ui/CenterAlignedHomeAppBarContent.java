/*
 * Composable body for the center slot of the home app bar. It reads the container color from
 * EvolvTheme and passes it, with a click handler, to homeAppBarSearchView. The handler is a small
 * lambda that calls the captured onClick through runClick, and it is kept in the composer's
 * remembered slot so the same object is reused until onClick changes.
 */
package net.fendevik.core.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import com.fendevik.evolv.foundation.theme.EvolvTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Content of the center aligned home app bar: the search view with a remembered click handler.
 */
public final class CenterAlignedHomeAppBarContent implements Function2 {
    public final Function0 onClick;

    public CenterAlignedHomeAppBarContent(Function0 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        renderContent((Composer) p0, ((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    public final void renderContent(Composer $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1549622841, $changed, -1, "net.fendevik.core.ui.appbar.FendevikCenterAlignedHomeAppBar.<anonymous> (FendevikCenterAlignedHomeAppBar.kt:40)");
        }
        long containerColor = EvolvTheme.INSTANCE.getColors($composer, EvolvTheme.stable).getContent().getContainer().getValue();
        $composer.Z(-563569946);
        boolean changedOnClick = $composer.changed(this.onClick);
        Function0 onClick = this.onClick;
        Object invoke$lambda = $composer.rememberedValue();
        // A new wrapper is made when changed reports a different onClick, or on first composition
        // when the slot is still empty; otherwise the stored wrapper is reused and the search view
        // gets the same callback object.
        if (changedOnClick || invoke$lambda == Composer.Companion.getEmpty()) {
            // The lambda captures the local onClick copy rather than this, so the stored wrapper
            // keeps calling the callback it was created with.
            invoke$lambda = (Function0) () -> runClick(onClick);
            $composer.updateRememberedValue(invoke$lambda);
        }
        Function0 onSearchClick = (Function0) invoke$lambda;
        $composer.T();
        net.fendevik.core.ui.appbar.components.HomeAppBarComponentsKt.homeAppBarSearchView(containerColor, onSearchClick, $composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Invokes the action and returns Unit, so it fits a Function0 that yields Unit.
     */
    public static final Unit runClick(Function0 action) {
        action.invoke();
        return Unit.INSTANCE;
    }
}
