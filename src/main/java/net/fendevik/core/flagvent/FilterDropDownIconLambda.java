/*
 * Composable body for the filter dropdown icon slot. Unless it is skipped, it passes IconKt.d a
 * value derived from Icons.Outlined, a null second argument and the theme's dropdown content
 * color. The skip rule is the usual one: when changed & 3 equals 2 and the composer reports
 * skipping, it calls skipToGroupEnd instead.
 */
package net.fendevik.core.flagvent;

import androidx.compose.material.icons.Icons;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterDropDownIconLambda implements Function2 {
    public static final FilterDropDownIconLambda INSTANCE = new FilterDropDownIconLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1859414856, changed, -1, "net.fendevik.core.flagvent.presentation.ui.featureFlags.composables.dropDown.ComposableSingletons$FilterDropDownKt.lambda-1.<anonymous> (filterDropDown.kt:83)");
            }
            // The tint is looked up through EvolvTheme.getColors with the current composer on each
            // run, so it always reflects the theme in effect during composition.
            IconKt.d(androidx.compose.material.icons.outlined.b.a(Icons.Outlined.INSTANCE), null, null, EvolvTheme.INSTANCE.getColors(composer, EvolvTheme.stable).getContent().getDropdown().getColor(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
