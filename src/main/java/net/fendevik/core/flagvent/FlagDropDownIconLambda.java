/*
 * Composable body for the flag dropdown icon slot, the same as the filter variant apart from its
 * trace key, 1956728996. HeaderComposableHolder registers it under that same key. Unless the
 * changed/skipping check lets it skip, it passes IconKt.d a value from Icons.Outlined together
 * with the theme's dropdown content color.
 */
package net.fendevik.core.flagvent;

import androidx.compose.material.icons.Icons;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagDropDownIconLambda implements Function2 {
    public static final FlagDropDownIconLambda INSTANCE = new FlagDropDownIconLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1956728996, changed, -1, "net.fendevik.core.flagvent.presentation.ui.featureFlags.composables.dropDown.ComposableSingletons$FlagDropDownKt.lambda-1.<anonymous> (flagDropDown.kt:55)");
            }
            // Color comes from EvolvTheme.getColors(...).getContent().getDropdown(), the same path
            // the filter icon uses, so both dropdown icons share one tint.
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
