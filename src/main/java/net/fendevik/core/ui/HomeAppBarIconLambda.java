/*
 * Shared, stateless composable body that emits one IconKt call for the home app bar with a filled
 * material icon. Its tint and its size both come from EvolvTheme: the tint from the primary icon
 * content color and the size from the app bar icon size, chained onto the root modifier.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import com.fendevik.evolv.foundation.theme.EvolvTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * ComposableSingletons$HomeAppBarComponentsKt.lambda-2.<anonymous> (HomeAppBarComponents.kt:145)
 */
public final class HomeAppBarIconLambda implements Function2 {
    public static final HomeAppBarIconLambda INSTANCE = new HomeAppBarIconLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1821509448, $changed, -1, "net.fendevik.core.ui.appbar.components.ComposableSingletons$HomeAppBarComponentsKt.lambda-2.<anonymous> (HomeAppBarComponents.kt:145)");
        }
        androidx.compose.ui.graphics.vector.c assetSetting = androidx.compose.material.icons.filled.i.a(androidx.compose.material.icons.a.a_4.a());
        EvolvTheme evolvTheme = EvolvTheme.INSTANCE;
        // The stable flag is read once and used for both theme lookups, so the colors and the icon
        // sizes are fetched with the same argument.
        int stable = EvolvTheme.stable;
        long tint = evolvTheme.getColors($composer, stable).getContent().getPrimaryIcon().getValue();
        // HomeAppBarPaddedIconLambda uses the same icon but builds its size from the number 36 and
        // adds theme padding. This call takes its size from the theme and passes the theme tint
        // instead of 0L.
        IconKt.d(assetSetting, null, SizeKt.v(androidx.compose.ui.i.M0, evolvTheme.getIconSizes($composer, stable).getAppBarIcon()), tint, $composer, 48, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
