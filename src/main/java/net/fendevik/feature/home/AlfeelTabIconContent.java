/*
 * Draws a tab's name through AlfeelVerticalTabs.AlfeelTabTitle, passing its selection flag along.
 * The title is text, not an icon, and the body matches AlfeelTabContent except for its group key
 * and trace label.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlfeelTabIconContent implements Function2 {
    public final UiVerticalTab tab;
    public final boolean isSelected;

    public AlfeelTabIconContent(UiVerticalTab tab, boolean isSelected) {
        this.tab = tab;
        this.isSelected = isSelected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // With flags 2 or 6 the low two bits are 2, and if composer.l() also returns true,
        // composer.P() runs instead of the title. With any other low bits, the title is drawn.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(-1130528341, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.AlfeelTab.<anonymous>.<anonymous> (AlfeelVerticalTabs.kt:152)");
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
