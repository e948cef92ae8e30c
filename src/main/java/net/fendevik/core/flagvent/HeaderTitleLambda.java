/*
 * Composable body for the header title. Unless it is skipped, it loads the string for
 * UiStringResIds.headerTitle through stringResource and takes the title text style and header
 * content color from EvolvTheme. It then passes the text, color and style to TextKt.RenderText.
 * Because stringResource resolves through the composer, the text follows the current resource
 * configuration.
 */
package net.fendevik.core.flagvent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import com.fendevik.evolv.components.foundation.TextKt;
import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.fendevik.core.ui.UiStringResIds;

public final class HeaderTitleLambda implements Function2 {
    public static final HeaderTitleLambda INSTANCE = new HeaderTitleLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1649578445, changed, -1, "net.fendevik.core.flagvent.presentation.ui.featureFlags.composables.ComposableSingletons$HeaderKt.lambda-1.<anonymous> (header.kt:89)");
            }
            String title = StringResources_androidKt.stringResource(UiStringResIds.headerTitle, composer, 0);
            EvolvTheme evolvTheme = EvolvTheme.INSTANCE;
            int stable = EvolvTheme.stable;
            TextStyle style = evolvTheme.getTypography(composer, stable).getTitle().getStyle();
            // Only the text, the color and the style carry values; every other argument is null,
            // zero or false.
            TextKt.RenderText(title, null, evolvTheme.getColors(composer, stable).getContent().getHeader().getColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
