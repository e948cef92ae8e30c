/*
 * Stateless composable body for the icon slot of the center-aligned app bar, shared through one
 * instance. Unless skipped, it emits a single IconKt call with a vector from the auto-mirrored
 * filled material icon set and a modifier built from the root modifier and the number 48, with
 * trace events around it while tracing runs.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.automirrored.filled.b;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Singleton lambda-1 of the center aligned app bar file (line 40): the back icon.
 */
public final class CenterAlignedAppBarBackIconLambda implements Function2 {
    public static final CenterAlignedAppBarBackIconLambda INSTANCE = new CenterAlignedAppBarBackIconLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(781503160, $changed, -1, "net.fendevik.core.ui.appbar.ComposableSingletons$FendevikCenterAlignedAppBarKt.lambda-1.<anonymous> (FendevikCenterAlignedAppBar.kt:40)");
        }
        // The tint argument here is 0L, whereas HomeAppBarIconLambda passes an EvolvTheme color in
        // the same position.
        IconKt.d(b.a(androidx.compose.material.icons.a.a_2.a_3.a), null, SizeKt.v(androidx.compose.ui.i.M0, androidx.compose.ui.unit.i.h(48)), 0L, $composer, 432, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
