/*
 * Captures nine values and, when invoked with a MenuCategory, calls
 * CategoryTabsKt.onCategoryTabClick with them plus that category, returning its result.
 */
package net.fendevik.menu.presentation.components;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.k0;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.menu.domain.model.MenuCategory;
import net.fendevik.menu.presentation.viewmodels.MenuViewModel;

public final class CategoryTabsLambda implements Function1 {
    public final MenuViewModel menuViewModel;
    /**
     * firstList/secondList, firstState/secondState and firstValue/secondValue are same-typed
     * pairs; their order must match onCategoryTabClick's parameters, since a swap compiles
     * silently.
     */
    public final List firstList;
    public final k0 firstState;
    public final N scope;
    public final List secondList;
    public final k0 secondState;
    /**
     * firstValue and secondValue are copied at construction, so later changes to their sources are
     * not seen by invoke.
     */
    public final int firstValue;
    public final int secondValue;
    public final LazyListState listState;

    public CategoryTabsLambda(MenuViewModel menuViewModel, List firstList, k0 firstState, N scope, List secondList, k0 secondState, int firstValue, int secondValue, LazyListState listState) {
        this.menuViewModel = menuViewModel;
        this.firstList = firstList;
        this.firstState = firstState;
        this.scope = scope;
        this.secondList = secondList;
        this.secondState = secondState;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a MenuCategory throws ClassCastException; null passes the cast
        // and reaches onCategoryTabClick as null.
        return CategoryTabsKt.onCategoryTabClick(this.menuViewModel, this.firstList, this.firstState, this.scope, this.secondList, this.secondState, this.firstValue, this.secondValue, this.listState, (MenuCategory) obj);
    }
}
