package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Routes a tap by the item's quickAdd flag.
 */
public final class GroceryItemTapAction implements Function0 {
    public final GroceryItem item;
    public final Function1 onNavigate;
    public final Function1 onSelect;

    public GroceryItemTapAction(GroceryItem item, Function1 onNavigate, Function1 onSelect) {
        this.item = item;
        this.onNavigate = onNavigate;
        this.onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GroceryItem groceryItem = item;
        // When quickAdd is true, the item is wrapped in an ItemClickEvent for onNavigate.
        // Otherwise the raw item goes to onSelect. Both callbacks must be non-null.
        if (groceryItem.quickAdd) {
            this.onNavigate.invoke(new ItemClickEvent(groceryItem));
        } else {
            this.onSelect.invoke(groceryItem);
        }
        return Unit.INSTANCE;
    }
}
