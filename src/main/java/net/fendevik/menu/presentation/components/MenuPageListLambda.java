/*
 * Stores all sixteen arguments of one MenuPageListKt.MenuPageListEntry call so it can be repeated
 * through invoke, which supplies only the last two values. The stored fields are final references,
 * so each invoke sees the same objects, and only their current contents can differ.
 */
package net.fendevik.menu.presentation.components;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.i;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.addtocart.presentation.MenuDetailsViewModel;
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel;
import net.fendevik.menu.domain.model.MenuRestaurant;
import net.fendevik.menu.presentation.viewmodels.MenuViewModel;

public final class MenuPageListLambda implements Function2 {
    /**
     * firstState and secondState are both k0, and firstSheetState and secondSheetState are both
     * ModalBottomSheetState; constructor order must match MenuPageListEntry's parameter order,
     * because swapping same-typed values compiles without error.
     */
    public final k0 firstState;
    public final MenuViewModel menuViewModel;
    public final LazyListState listState;
    public final MenuRestaurant restaurant;
    public final k0 secondState;
    public final ModalBottomSheetState firstSheetState;
    public final ModalBottomSheetState secondSheetState;
    public final MenuDetailsViewModel menuDetailsViewModel;
    public final ComboDetailsViewModel comboDetailsViewModel;
    /**
     * The two flags and the three ints changed, changed1 and defaults are copied by value at
     * construction, so later changes at the call site do not reach invoke.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 firstCallback;
    public final Function1 secondCallback;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public MenuPageListLambda(k0 firstState, MenuViewModel menuViewModel, LazyListState listState, MenuRestaurant restaurant, k0 secondState, ModalBottomSheetState firstSheetState, ModalBottomSheetState secondSheetState, MenuDetailsViewModel menuDetailsViewModel, ComboDetailsViewModel comboDetailsViewModel, boolean firstFlag, boolean secondFlag, Function0 firstCallback, Function1 secondCallback, int changed, int changed1, int defaults) {
        this.firstState = firstState;
        this.menuViewModel = menuViewModel;
        this.listState = listState;
        this.restaurant = restaurant;
        this.secondState = secondState;
        this.firstSheetState = firstSheetState;
        this.secondSheetState = secondSheetState;
        this.menuDetailsViewModel = menuDetailsViewModel;
        this.comboDetailsViewModel = comboDetailsViewModel;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to androidx.compose.runtime.i and the second to Integer; a
        // wrong type throws ClassCastException before MenuPageListEntry runs, and its return value
        // is passed back unchanged.
        return MenuPageListKt.MenuPageListEntry(this.firstState, this.menuViewModel, this.listState, this.restaurant, this.secondState, this.firstSheetState, this.secondSheetState, this.menuDetailsViewModel, this.comboDetailsViewModel, this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, this.changed, this.changed1, this.defaults, (i) obj, (Integer) obj2);
    }
}
