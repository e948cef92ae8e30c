/*
 * Click handler that branches on the item's quick-add flag: quick-add items go to onSelected, all
 * others go to onUnselected.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GroceryItemClickAction implements Function0<Unit> {
    public final UIGroceryItem item;
    public final Function1 onSelected;
    public final Function1 onUnselected;

    public GroceryItemClickAction(UIGroceryItem item, Function1 onSelected, Function1 onUnselected) {
        this.item = item;
        this.onSelected = onSelected;
        this.onUnselected = onUnselected;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        UIGroceryItem groceryItem = item;
        if (groceryItem.getQuickAdd()) {
            Function1 selected = onSelected;
            // onSelected may be null, in which case a quick-add click does nothing. onUnselected
            // is called without a null check, so it must be set for non-quick-add items.
            if (selected != null) {
                selected.invoke(groceryItem);
            }
        } else {
            onUnselected.invoke(groceryItem);
        }
        return Unit.INSTANCE;
    }
}
