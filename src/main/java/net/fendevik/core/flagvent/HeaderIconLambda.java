/*
 * Composable body for the header icon slot. Unless it is skipped, it reads an ImageVector from the
 * default icon set and takes the header content color and header icon size from EvolvTheme. It
 * then passes all of these to IconKt.d with a null second argument. The icon size goes through
 * SizeKt.v on Modifier.Companion, so no outer modifier is involved.
 */
package net.fendevik.core.flagvent;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderIconLambda implements Function2 {
    public static final HeaderIconLambda INSTANCE = new HeaderIconLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(831596148, changed, -1, "net.fendevik.core.flagvent.presentation.ui.featureFlags.composables.ComposableSingletons$HeaderKt.lambda-2.<anonymous> (header.kt:81)");
            }
            ImageVector icon = androidx.compose.material.icons.filled.i.a(Icons.INSTANCE.getDefault());
            EvolvTheme evolvTheme = EvolvTheme.INSTANCE;
            // EvolvTheme.stable is read once into a local and reused for both the color and the
            // icon size lookups.
            int stable = EvolvTheme.stable;
            // The color is the same header content color that HeaderTitleLambda uses for its text,
            // so the icon and the title share one tint.
            long color = evolvTheme.getColors(composer, stable).getContent().getHeader().getColor();
            IconKt.d(icon, null, SizeKt.v(Modifier.Companion, evolvTheme.getIconSizes(composer, stable).getHeaderIcon()), color, composer, 48, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
