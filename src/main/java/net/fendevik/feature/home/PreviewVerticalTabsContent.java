/*
 * Stateless singleton content that draws nothing. When its body runs, only the k.H, k.Q and k.P
 * calls execute. AlfeelTabsComposableHolder wraps INSTANCE.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewVerticalTabsContent implements Function2 {
    public static final PreviewVerticalTabsContent INSTANCE = new PreviewVerticalTabsContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // When the low two flag bits are 2 and composer.l() is true, only composer.P() runs;
        // otherwise the body runs but is empty.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(2006603706, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.ComposableSingletons$AlfeelVerticalTabsKt.lambda-1.<anonymous> (AlfeelVerticalTabs.kt:83)");
            }
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
