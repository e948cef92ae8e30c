/*
 * Holds the grocery search sheet's inputs, which are the mode flags, the item list, the counts,
 * the selection indices and six callbacks. When called as a two-argument composable function, it
 * hands all of them to GroceryItemsSearchSheetKt.MenuItemsSearchSheetWrapper, followed by the
 * composer and the change flags. Every field is final and set once in the constructor, so a
 * changed value needs a new instance.
 */
package net.fendevik.feature.grocery;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GroceryScreenContent implements Function2 {
    public final boolean forceSearchOpen;
    public final boolean isForSchool;
    public final boolean isGroceryMode;
    public final boolean isLaundryMode;
    public final List items;
    public final int itemsCount;
    public final Function0 onAddToCart;
    public final Function1 onCheckout;
    public final Function1 onFilter;
    public final Function1 onItemClick;
    public final Function1 onItemDelete;
    public final Function1 onSearch;
    public final int selectedItemId;
    public final int selectedSubCategoryIndex;

    /**
     * The parameter order differs from the field declarations: isForSchool comes fourth, after
     * isLaundryMode, and the callbacks follow items. invoke forwards the values in this
     * constructor order, not in field order.
     */
    public GroceryScreenContent(boolean forceSearchOpen, boolean isGroceryMode, boolean isLaundryMode, boolean isForSchool, List items, Function1 onItemClick, Function0 onAddToCart, Function1 onItemDelete, Function1 onSearch, Function1 onFilter, Function1 onCheckout, int itemsCount, int selectedSubCategoryIndex, int selectedItemId) {
        this.forceSearchOpen = forceSearchOpen;
        this.isGroceryMode = isGroceryMode;
        this.isLaundryMode = isLaundryMode;
        this.isForSchool = isForSchool;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onAddToCart = onAddToCart;
        this.onItemDelete = onItemDelete;
        this.onSearch = onSearch;
        this.onFilter = onFilter;
        this.onCheckout = onCheckout;
        this.itemsCount = itemsCount;
        this.selectedSubCategoryIndex = selectedSubCategoryIndex;
        this.selectedItemId = selectedItemId;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is cast to Integer, so a change value of any other boxed type throws
        // ClassCastException. The wrapper's result is returned unchanged.
        return GroceryItemsSearchSheetKt.MenuItemsSearchSheetWrapper(
                this.forceSearchOpen,
                this.isGroceryMode,
                this.isLaundryMode,
                this.isForSchool,
                this.items,
                this.onItemClick,
                this.onAddToCart,
                this.onItemDelete,
                this.onSearch,
                this.onFilter,
                this.onCheckout,
                this.itemsCount,
                this.selectedSubCategoryIndex,
                this.selectedItemId,
                (Composer) composer,
                (Integer) changed
        );
    }
}
