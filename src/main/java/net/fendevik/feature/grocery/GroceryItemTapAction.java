/*
 * Tap handler: for quick-add items it wraps the item in an ItemClickEvent for onNavigate, and
 * otherwise it hands the raw item to onSelect.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GroceryItemTapAction implements Function0<Unit> {
    public final UIGroceryItem item;
    public final Function1 onNavigate;
    public final Function1 onSelect;

    public GroceryItemTapAction(UIGroceryItem item, Function1 onNavigate, Function1 onSelect) {
        this.item = item;
        this.onNavigate = onNavigate;
        this.onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        UIGroceryItem groceryItem = item;
        // Neither callback is null-checked, so the callback for whichever branch runs must be set.
        if (groceryItem.getQuickAdd()) {
            this.onNavigate.invoke(new ItemClickEvent(groceryItem));
        } else {
            this.onSelect.invoke(groceryItem);
        }
        return Unit.INSTANCE;
    }
}
