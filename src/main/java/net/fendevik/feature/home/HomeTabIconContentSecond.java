/*
 * Draws a tab's name through VerticalTabsKt.VerticalTabTitleText. The body matches
 * HomeTabIconContent except for the group key and trace label, and it draws text rather than an
 * icon.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeTabIconContentSecond implements Function2 {
    public final UiVerticalTab tab;

    public HomeTabIconContentSecond(UiVerticalTab tab) {
        this.tab = tab;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Only low flag bits of 2 (for example flags 2 or 6), together with a true composer.l(),
        // lead to composer.P() in place of the title.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(165346394, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.HomeTab.<anonymous>.<anonymous> (VerticalTabs.kt:137)");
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
