/*
 * Draws one HorizontalTab per SubCategory in items and marks as selected the tab whose position
 * equals selectedIndex. Each tab gets a click action that reports its position through onSelect.
 * invoke unboxes the change flags and calls Content. Content either skips the whole row or walks
 * the list in order, taking a stored click action from the composer or building and storing a new
 * one.
 */
package net.fendevik.feature.grocery;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.fendevik.evolv.components.horizontalTab.HorizontalTabKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SubCategoryTabsContent implements Function2 {
    public final List items;
    public final int selectedIndex;
    public final Function1 onSelect;

    public SubCategoryTabsContent(List items, int selectedIndex, Function1 onSelect) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
    }

    /**
     * Boxes the tab position and passes it to onSelect, so a click on the third tab sends 2.
     */
    public static final Unit selectSubCategory(Function1 onSelect, int index) {
        onSelect.invoke(Integer.valueOf(index));
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int changed) {
        // The body is skipped, and composer.P() is called instead, only when the low two bits of
        // changed equal 2 and composer.l() returns true.
        if ((changed & 3) != 2 || !composer.l()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1084723316, changed, -1, "net.fendevik.feature.grocery.presentation.ui.groceryitems.composables.SubCategoryTabs.<anonymous> (SubCategoryTabs.kt:38)");
            }
            int index = 0;
            for (Object item : this.items) {
                int nextIndex = index + 1;
                // index turns negative only after more than Integer.MAX_VALUE items, and at that
                // point throwIndexOverflow ends the loop with an exception.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                SubCategory subCategory = (SubCategory) item;
                boolean selected = this.selectedIndex == index;
                composer.Z(-1255478509);
                Function1 onSelect = this.onSelect;
                // The single | evaluates both composer calls on every pass, even when the first
                // one is already true.
                boolean invalid = composer.Y(onSelect) | composer.e(index);
                Object onClick = composer.F();
                if (invalid || onClick == Composer.Companion.a()) {
                    // clickedIndex is a fresh copy for each item because index is reassigned, and
                    // a Java lambda can only capture an effectively final local.
                    int clickedIndex = index;
                    onClick = (Function0) () -> selectSubCategory(onSelect, clickedIndex);
                    composer.v(onClick);
                }
                composer.T();
                HorizontalTabKt.HorizontalTab(selected, subCategory.subCategoryName, (Function0) onClick, null, null, null, composer, 0, 56);
                index = nextIndex;
            }
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            composer.P();
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
