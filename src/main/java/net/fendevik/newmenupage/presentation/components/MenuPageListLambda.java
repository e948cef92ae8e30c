/*
 * Stores every argument of one MenuPageList call so the call can be replayed as a Function2 of a
 * composer and an int flag. The constructor copies 26 values into final fields. invoke passes
 * those 26 values in constructor order to MenuPageListKt.MenuPageList, followed by the composer
 * and flags, and returns its result. Because the values are fixed at construction, each replay
 * reuses the same state holders, lists, callbacks and trailing ints.
 */
package net.fendevik.newmenupage.presentation.components;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k0;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.l;
import kotlin.jvm.functions.q;

import net.fendevik.menu.domain.model.MenuRestaurant;

public final class MenuPageListLambda implements Function2 {
    public final k0 selectedCategoryState;
    public final LazyListState listState;
    public final MenuRestaurant restaurant;
    public final k0 collapsedState;
    public final boolean isLoading;
    public final boolean isError;
    public final String title;
    public final Function2 topBar;
    public final List categories;
    public final String subtitle;
    public final String description;
    public final List menuItems;
    public final boolean showCategories;
    public final boolean showSearch;
    /**
     * Boxed Boolean, unlike the other flags, so it can hold null as well as true or false.
     */
    public final Boolean isFavorite;
    public final q itemContent;
    public final Function2 headerContent;
    public final Function2 footerContent;
    public final l onCategoryClick;
    public final Function0 onBackClick;
    public final l onItemClick;
    public final Function0 onRetry;
    /**
     * The four trailing ints are stored exactly as given and forwarded after onRetry, before the
     * composer and flags.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaults;

    /**
     * Parameters are positional, and several share a type (Strings, Lists, Function2s, booleans).
     * Swapping two of the same type compiles but misroutes the value.
     */
    public MenuPageListLambda(k0 selectedCategoryState, LazyListState listState, MenuRestaurant restaurant, k0 collapsedState, boolean isLoading, boolean isError, String title, Function2 topBar,
            List categories, String subtitle, String description, List menuItems, boolean showCategories, boolean showSearch, Boolean isFavorite, q itemContent, Function2 headerContent,
            Function2 footerContent, l onCategoryClick, Function0 onBackClick, l onItemClick, Function0 onRetry, int changed, int changed1, int changed2, int defaults) {
        this.selectedCategoryState = selectedCategoryState;
        this.listState = listState;
        this.restaurant = restaurant;
        this.collapsedState = collapsedState;
        this.isLoading = isLoading;
        this.isError = isError;
        this.title = title;
        this.topBar = topBar;
        this.categories = categories;
        this.subtitle = subtitle;
        this.description = description;
        this.menuItems = menuItems;
        this.showCategories = showCategories;
        this.showSearch = showSearch;
        this.isFavorite = isFavorite;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.onCategoryClick = onCategoryClick;
        this.onBackClick = onBackClick;
        this.onItemClick = onItemClick;
        this.onRetry = onRetry;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // flags is cast to Integer rather than Number, so a Long or another Number subtype throws
        // ClassCastException here. The popup lambdas accept any Number.
        return MenuPageListKt.MenuPageList(selectedCategoryState, listState, restaurant, collapsedState, isLoading, isError, title, topBar, categories, subtitle, description, menuItems, showCategories,
                showSearch, isFavorite, itemContent, headerContent, footerContent, onCategoryClick, onBackClick, onItemClick, onRetry, changed, changed1, changed2, defaults,
                (Composer) composer, (Integer) flags);
    }
}
