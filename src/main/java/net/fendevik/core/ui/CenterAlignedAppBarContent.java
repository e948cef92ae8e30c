/*
 * Composable body for a center-aligned app bar that captures its colors, insets, title and click
 * callback at construction. On each run that is not skipped it first derives the bar's color set
 * through AppBarStyles.appBarColors, then calls AppBarKt with an AppBarTitleContent built from the
 * title and a CenterAlignedAppBarNavIcon built from the callback.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.layout.A0;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.t1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.b;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import net.fendevik.core.ui.appbar.AppBarStyles;

/**
 * Content of the center aligned app bar: title, navigation icon, insets and colors.
 */
public final class CenterAlignedAppBarContent implements Function2 {
    /**
     * Both colors are kept as packed long values and passed unchanged to AppBarStyles.appBarColors
     * on every run.
     */
    public final long containerColor;
    public final long contentColor;
    public final A0 windowInsets;
    public final String title;
    public final Function0 onNavigationClick;

    public CenterAlignedAppBarContent(long containerColor, long contentColor, A0 windowInsets, String title, Function0 onNavigationClick) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.windowInsets = windowInsets;
        this.title = title;
        this.onNavigationClick = onNavigationClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1530702268, $changed, -1, "net.fendevik.core.ui.appbar.FendevikCenterAlignedAppBar.<anonymous> (FendevikCenterAlignedAppBar.kt:35)");
        }
        // The color set is rebuilt on every run that is not skipped; 0L fills the argument between
        // the container color and the content color.
        t1 appBarColors = AppBarStyles.appBarColors(this.containerColor, 0L, this.contentColor, $composer, 0, 2);
        // The title slot and the navigation slot are new Function2 objects made from this
        // instance's current title and callback. The stored insets and the computed colors are
        // passed alongside them.
        AppBarKt.g(
                b.e(-816147785, true, new AppBarTitleContent(this.title), $composer, 54), null, b.e(-1689813387, true, new CenterAlignedAppBarNavIcon(this.onNavigationClick), $composer, 54), null, 0.0f, this.windowInsets, appBarColors, null, $composer, 390, 154);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
