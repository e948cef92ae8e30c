package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes only the item's id. A null onSelect makes this a no-op.
 */
public final class OptionalItemSelectAction implements Function0 {
    public final Function1 onSelect;
    public final GroceryItem item;

    public OptionalItemSelectAction(Function1 onSelect, GroceryItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 select = this.onSelect;
        if (select != null) {
            select.invoke(this.item.id);
        }
        return Unit.INSTANCE;
    }
}
