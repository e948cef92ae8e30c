/*
 * Draws a tab's image through VerticalTabsKt.VerticalTabImageContent, passing the tab's imageUrl
 * and a size built from 32. Despite the class name, it draws the image rather than a spacer.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeTabSpacerContent implements Function2 {
    public final UiVerticalTab tab;

    public HomeTabSpacerContent(UiVerticalTab tab) {
        this.tab = tab;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // The image is skipped only when the low two change-flag bits equal 2 and composer.l()
        // returns true; flags 0, 1 or 3 always draw it.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(1146221057, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.HomeTab.<anonymous>.<anonymous> (VerticalTabs.kt:126)");
            }
            VerticalTabsKt.VerticalTabImageContent(this.tab.imageUrl, androidx.compose.ui.unit.i.h(32), composer, 48);
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
