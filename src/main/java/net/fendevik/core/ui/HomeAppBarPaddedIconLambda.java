/*
 * Shared, stateless composable body that emits one IconKt call with the same filled material icon
 * as HomeAppBarIconLambda. Its modifier is built from the number 36 and from padding taken from
 * EvolvTheme spacing.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import com.fendevik.evolv.foundation.theme.EvolvTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * ComposableSingletons$HomeAppBarComponentsKt.lambda-3.<anonymous> (HomeAppBarComponents.kt:255)
 */
public final class HomeAppBarPaddedIconLambda implements Function2 {
    public static final HomeAppBarPaddedIconLambda INSTANCE = new HomeAppBarPaddedIconLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(826558437, $changed, -1, "net.fendevik.core.ui.appbar.components.ComposableSingletons$HomeAppBarComponentsKt.lambda-3.<anonymous> (HomeAppBarComponents.kt:255)");
        }
        // The order of the modifier steps is fixed: SizeKt is applied to the root modifier first,
        // and PaddingKt is applied to that result with the theme icon padding. The tint argument
        // is 0L rather than a theme color.
        IconKt.d(androidx.compose.material.icons.filled.i.a(androidx.compose.material.icons.a.a_4.a()), null, PaddingKt.i(SizeKt.v(androidx.compose.ui.i.M0, androidx.compose.ui.unit.i.h(36)), EvolvTheme.INSTANCE.getSpacing($composer, EvolvTheme.stable).getIconPadding()), 0L, $composer, 48, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
