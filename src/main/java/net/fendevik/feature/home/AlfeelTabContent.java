/*
 * Holds one vertical tab and its selection flag, and draws that tab's name when it is invoked with
 * a Composer and an integer of change flags. The name and flag go to
 * AlfeelVerticalTabs.AlfeelTabTitle, with null as its first argument.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlfeelTabContent implements Function2 {
    public final UiVerticalTab tab;
    public final boolean isSelected;

    public AlfeelTabContent(UiVerticalTab tab, boolean isSelected) {
        this.tab = tab;
        this.isSelected = isSelected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Drawing is skipped only when the low two flag bits equal 2 and composer.l() is true. For
        // flags 6, 6 & 3 is 2, so the skip depends on composer.l(). For flags 1, 1 & 3 is 1, so
        // the title is drawn.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(1955127354, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.AlfeelTab.<anonymous>.<anonymous> (AlfeelVerticalTabs.kt:132)");
            }
            AlfeelVerticalTabs.AlfeelTabTitle(null, this.tab.name, this.isSelected, composer, 0, 1);
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
