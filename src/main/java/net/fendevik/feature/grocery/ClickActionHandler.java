package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickActionHandler implements Function0 {
    public final Function1 onItemClick;
    public final GroceryItem these;

    public ClickActionHandler(Function1 onItemClick, GroceryItem groceryItem) {
        this.onItemClick = onItemClick;
        this.these = groceryItem;
    }

    /**
     * Reads the item's id at click time and wraps it in a new ItemDecrementEvent on every call.
     */
    @Override
    public final Object invoke() {
        this.onItemClick.invoke(new ItemDecrementEvent(this.these.id));
        return Unit.INSTANCE;
    }
}
