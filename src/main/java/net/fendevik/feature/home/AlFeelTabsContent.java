/*
 * Draws one AlfeelVerticalTabs.HomeTab per UiVerticalTab in tabs, in list order, and flags the tab
 * at selectedIndex. Each tab's click action sends VerticalTabSelected for that tab to
 * onTabSelected. invoke unboxes the change flags and calls Content with the arguments in (changed,
 * composer) order, which is the reverse of SubCategoryTabsContent.Content.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AlFeelTabsContent implements Function2 {
    public final int selectedIndex;
    public final List tabs;
    public final boolean isVertical;
    public final float selectedWidth;
    public final float unselectedWidth;
    public final Function1 onTabSelected;

    public AlFeelTabsContent(List tabs, boolean isVertical, float selectedWidth, float unselectedWidth, int selectedIndex, Function1 onTabSelected) {
        this.tabs = tabs;
        this.isVertical = isVertical;
        this.selectedWidth = selectedWidth;
        this.unselectedWidth = unselectedWidth;
        this.selectedIndex = selectedIndex;
        this.onTabSelected = onTabSelected;
    }

    public static final Unit selectTab(Function1 onTabSelected, UiVerticalTab tab) {
        onTabSelected.invoke(new VerticalTabSelected(tab));
        return Unit.INSTANCE;
    }

    public final void Content(int changed, Composer composer) {
        // The skip rule matches SubCategoryTabsContent: composer.P() runs only when the low two
        // bits of changed are 2 and composer.l() returns true.
        if ((changed & 3) != 2 || !composer.l()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1985476199, changed, -1, "net.fendevik.feature.home.presentation.ui.home.composables.AlFeelTabs.<anonymous> (AlfeelVerticalTabs.kt:85)");
            }
            int position = 0;
            for (Object item : this.tabs) {
                int index = position;
                int nextIndex = index + 1;
                // Guards against the position wrapping negative after more than Integer.MAX_VALUE
                // tabs.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                UiVerticalTab uiVerticalTab = (UiVerticalTab) item;
                // Each iteration starts with composer.J keyed by the tab's id and ends with
                // composer.W at the bottom of the loop. Keep both calls in the same iteration when
                // adding branches.
                composer.J(393899138, uiVerticalTab.id);
                boolean isVertical = this.isVertical;
                // Width depends only on isVertical, not on selection: when isVertical is true
                // every tab gets selectedWidth, and otherwise every tab gets unselectedWidth.
                float width = isVertical ? this.selectedWidth : this.unselectedWidth;
                // For example, with selectedIndex 1 and tabs a, b, c only b is marked, and an
                // index outside the list marks none.
                boolean isSelectedTab = this.selectedIndex == index;
                composer.Z(393908746);
                Function1 onTabSelected = this.onTabSelected;
                // The click action is rebuilt when the callback or the tab object changes, not
                // when only the tab's position changes. The | operator runs both checks.
                boolean invalid = composer.Y(onTabSelected) | composer.Y(uiVerticalTab);
                Object onClick = composer.F();
                if (invalid || onClick == Composer.Companion.a()) {
                    onClick = (Function0) () -> selectTab(onTabSelected, uiVerticalTab);
                    composer.v(onClick);
                }
                composer.T();
                AlfeelVerticalTabs.HomeTab(uiVerticalTab, width, isVertical, isSelectedTab, (Function0) onClick, composer, 0);
                composer.W();
                position = nextIndex;
            }
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            composer.P();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Content(((Number) obj2).intValue(), composer);
        return Unit.INSTANCE;
    }
}
