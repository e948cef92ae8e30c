/*
 * Draws a tab's image through VerticalTabsKt.VerticalTabImageContent, passing the tab's imageUrl
 * and a size built from 52. That size is the only difference from HomeTabSpacerContent apart from
 * the group key and trace label.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeTabSpacerContentSecond implements Function2 {
    public final UiVerticalTab tab;

    public HomeTabSpacerContentSecond(UiVerticalTab tab) {
        this.tab = tab;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // With flags 2 or 6 and a true composer.l(), composer.P() runs instead of the image. With
        // any other low two bits, the image is drawn.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(-1438657479, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.HomeTab.<anonymous>.<anonymous> (VerticalTabs.kt:142)");
            }
            VerticalTabsKt.VerticalTabImageContent(this.tab.imageUrl, androidx.compose.ui.unit.i.h(52), composer, 48);
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
