/*
 * Draws a tab's name through VerticalTabsKt.VerticalTabTitleText, with null as the first argument.
 * Unlike the Alfeel variants, it holds no selection flag and passes none.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeTabIconContent implements Function2 {
    public final UiVerticalTab tab;

    public HomeTabIconContent(UiVerticalTab tab) {
        this.tab = tab;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // The title is skipped only when the low two change-flag bits are 2 and composer.l() is
        // true; for example, flags 1 or 3 always draw it.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(-1544742366, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.HomeTab.<anonymous>.<anonymous> (VerticalTabs.kt:121)");
            }
            VerticalTabsKt.VerticalTabTitleText(null, this.tab.name, composer, 0, 1);
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
